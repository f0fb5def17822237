/*
 * Plays a sound for each of four card buttons and records in float flags which cards were tapped
 * and in what order; a fifth button then opens one of three follow-up screens chosen from those
 * flags, and a sixth opens Main5Activity directly. Each card sound, once it ends, starts the
 * shared swiper sound through a completion listener. The flags only move forward: b1 and b2 set
 * value1 and value2, b3 folds them into value3, b4 carries value3 == 1 into value4, and b5 reads
 * and clears them. Back presses are ignored.
 */
package com.ixravio.blade_driver;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Main4Activity extends AppCompatActivity {
    private AdView mAdView;
    Button slashButton;
    Button kickButton;
    Button thunderButton;
    Button machButton;
    Button branchButton;
    Button openMain5Button;
    /**
     * value1 and value2 are set to 1 by b1 and b2; value3 becomes 1 or 2 in b3's handler and
     * value4 becomes 1 in b4's; only the b3, b4 and b5 handlers reset them to 0.
     */
    float value1;
    float value2;
    float value3;
    float value4;
    float scan;
    private MediaPlayer slashPlayer, kickPlayer, thunderPlayer, machPlayer, swiperPlayer;

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // swiperPlayer is created again before each button block; each create releases and
        // replaces the field, so the listeners and releases all act on the last one, made before
        // b5's handler.
        swiperPlayer = MediaPlayer.create(this, R.raw.card_swiper_sound);

        slashPlayer = MediaPlayer.create(this, R.raw.blade_slash);
        findViewById(R.id.b1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener is set again on every tap and reads the swiperPlayer field only
                // when the sound ends, so it plays whatever instance the field holds at that
                // moment, not the one that existed when this handler was built.
                slashPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        performOnEnd();
                        swiperPlayer.start();
                    }
                });
                slashPlayer.start();
                value1 = 1;
            }
        });

        swiperPlayer.release();
        swiperPlayer = MediaPlayer.create(this, R.raw.card_swiper_sound);

        kickPlayer = MediaPlayer.create(this, R.raw.blade_kick);
        findViewById(R.id.b2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                kickPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        performOnEnd();
                        swiperPlayer.start();
                    }
                });
                kickPlayer.start();
                value2 = 1;
            }
        });

        swiperPlayer.release();
        swiperPlayer = MediaPlayer.create(this, R.raw.card_swiper_sound);

        thunderPlayer = MediaPlayer.create(this, R.raw.blade_thunder);
        findViewById(R.id.b3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both checks run in turn, so when b1 and b2 were both tapped first, value3 ends
                // at 2: with value1 = 1 and value2 = 1 the first block sets value3 = 1, the second
                // overwrites it with 2, and both inputs drop to 0. A tap with neither flag set
                // leaves value3 unchanged but still plays the sound.
                if (value2 == 1) {
                    value3 = 1;
                    value2 = 0;
                }
                if (value1 == 1) {
                    value3 = 2;
                    value1 = 0;
                }
                thunderPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        performOnEnd();
                        swiperPlayer.start();
                    }
                });
                thunderPlayer.start();
            }
        });

        swiperPlayer.release();
        swiperPlayer = MediaPlayer.create(this, R.raw.card_swiper_sound);

        machPlayer = MediaPlayer.create(this, R.raw.blade_mach);
        findViewById(R.id.b4).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only value3 == 1 (b2 then b3) is carried into value4; value3 == 2 stays, so
                // after b1, b3, b4 the b5 handler still sees value3 = 2 and opens Main7Activity.
                if (value3 == 1) {
                    value4 = 1;
                    value3 = 0;
                }
                machPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        performOnEnd();
                        swiperPlayer.start();
                    }
                });
                machPlayer.start();
            }
        });

        // Opens Main5Activity whatever the flags hold and leaves them unchanged, then releases all
        // five players.
        findViewById(R.id.b6).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openMain5Activity();
                slashPlayer.release();
                kickPlayer.release();
                thunderPlayer.release();
                machPlayer.release();
                swiperPlayer.release();
            }
        });


        swiperPlayer.release();
        swiperPlayer = MediaPlayer.create(this, R.raw.card_swiper_sound);

        findViewById(R.id.b5).setOnClickListener(new View.OnClickListener() {
            // value3 is tested before value4, so when both are set (b2, b3, b4 give value4 = 1,
            // then b1, b3 give value3 = 2) Main7Activity is opened and value4 stays 1. Each branch
            // clears only the flag it matched. When no flag matches, the tap does nothing and no
            // player is released.
            public void onClick(View v) {
                // Open the screen that matches the combination of cards played
                if (value3 == 1) {
                    value3 = 0;
                    openMain6Activity();
                    slashPlayer.release();
                    kickPlayer.release();
                    thunderPlayer.release();
                    machPlayer.release();
                    swiperPlayer.release();
                } else if (value3 == 2) {
                    value3 = 0;
                    openMain7Activity();
                    slashPlayer.release();
                    kickPlayer.release();
                    thunderPlayer.release();
                    machPlayer.release();
                    swiperPlayer.release();
                } else if (value4 == 1) {
                    value4 = 0;
                    openMain8Activity();
                    slashPlayer.release();
                    kickPlayer.release();
                    thunderPlayer.release();
                    machPlayer.release();
                    swiperPlayer.release();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the five players when the screen is destroyed, covering the case where the
        // screen is left without going through the b5 or b6 handler.
        slashPlayer.release();
        kickPlayer.release();
        thunderPlayer.release();
        machPlayer.release();
        swiperPlayer.release();
        super.onDestroy();
    }

    public static void restartActivity(Activity act) {
        // From ICE_CREAM_SANDWICH_MR1 on, the activity is rebuilt in place with recreate(); on
        // older levels it is finished and started again from the intent that launched it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            act.recreate();
        } else {
            Intent intent = act.getIntent();
            act.finish();
            act.startActivity(intent);
        }
    }

    public void openMain3Activity() {
        Intent intent = new Intent(this, Main3Activity.class);
        startActivity(intent);
    }

    public void openMain5Activity() {
        Intent intent = new Intent(this, Main5Activity.class);
        startActivity(intent);
    }

    public void openMain6Activity() {
        Intent intent = new Intent(this, Main6Activity.class);
        startActivity(intent);
    }

    public void openMain7Activity() {
        Intent intent = new Intent(this, Main7Activity.class);
        startActivity(intent);
    }

    public void openMain8Activity() {
        Intent intent = new Intent(this, Main8Activity.class);
        startActivity(intent);
    }

    private void performOnEnd() {
    }
}
