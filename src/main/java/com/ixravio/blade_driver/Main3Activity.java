package com.ixravio.blade_driver;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Main3Activity extends AppCompatActivity {
    private AdView mAdView;
    Button transformButton;
    Button nextButton;
    ImageView object;
    float beltStage;
    float cardChanged;
    private MediaPlayer bufferBeltPlayer, loadingPlayer, henshinPlayer;

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        bufferBeltPlayer = new MediaPlayer();
        // The MediaPlayer built on the line above is released before the created one replaces it,
        // so only the created one is used.
        bufferBeltPlayer.release();
        bufferBeltPlayer = MediaPlayer.create(Main3Activity.this, R.raw.blade_buffer_belt);
        bufferBeltPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        loadingPlayer = new MediaPlayer();
        loadingPlayer.release();
        loadingPlayer = MediaPlayer.create(Main3Activity.this, R.raw.blade_loading_henshin);
        loadingPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // The loading loop starts only once the buffer sound has finished, and beltStage becomes 1
        // only then, which is what unlocks the first button.
        bufferBeltPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                performOnEnd();
                loadingPlayer.seekTo(0);
                loadingPlayer.start();
                loadingPlayer.setLooping(true);
                beltStage = 1;
            }
        });
        bufferBeltPlayer.start();

        henshinPlayer = MediaPlayer.create(this, R.raw.blade_henshin);

        findViewById(R.id.b1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // beltStage steps 0 (intro playing), 1 (loading loop running, set when the buffer
                // sound ends), 2 (card changed); a tap before the intro ends does nothing.
                if (beltStage == 1) {
                    if (loadingPlayer.isPlaying()) {
                        try {
                            loadingPlayer.pause();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The loading loop is paused, not stopped, so henshinPlayer plays alone; pause
                    // is skipped when the loop is not playing.
                    henshinPlayer.start();
                    //IMAGE BLADE BELT DRAWABLE EVENT
                    findViewById(R.id.object).setBackgroundResource(R.drawable.blade_belt_card_change);
                    beltStage = 2;
                    cardChanged = 1;
                } else if (beltStage == 2) {
                    // The second press leaves for MainActivity and releases all three players;
                    // they are not recreated here, so this screen cannot play sound again.
                    openMainActivity();
                    bufferBeltPlayer.release();
                    loadingPlayer.release();
                    henshinPlayer.release();
                }
            }
        });
        findViewById(R.id.b2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The second button works only after the first button has switched the card
                // (cardChanged set to 1 there).
                if (cardChanged == 1) {
                    openMain4Activity();
                    bufferBeltPlayer.release();
                    loadingPlayer.release();
                    henshinPlayer.release();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The intro or the loading loop, whichever beltStage says is playing, pauses while the
        // screen is out of sight and goes on in onRestart.
        if (beltStage == 0) {
            bufferBeltPlayer.pause();
        } else if (beltStage == 1) {
            loadingPlayer.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (beltStage == 0) {
            bufferBeltPlayer.start();
        } else if (beltStage == 1) {
            loadingPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        bufferBeltPlayer.release();
        loadingPlayer.release();
        henshinPlayer.release();
        super.onDestroy();
    }

    public static void restartActivity(Activity act) {
        // recreate() is used where the platform has it; older versions finish and restart with the
        // same intent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            act.recreate();
        } else {
            Intent intent = act.getIntent();
            act.finish();
            act.startActivity(intent);
        }
    }

    public void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
    public void openMain4Activity() {
        Intent intent = new Intent(this, Main4Activity.class);
        startActivity(intent);
    }

    private void performOnEnd() {
    }
}
