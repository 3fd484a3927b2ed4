/*
 * Ad screen that shows the ad_activity_first layout. A click on its start view opens
 * SplashActivity and finishes this screen, so the splash replaces it.
 */
package wd.janmashtami.photoframe.ads;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import wd.janmashtami.photoframe.R;
import wd.janmashtami.photoframe.SplashActivity;

public class AdActivityFirst extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_first);

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AdActivityFirst.this, SplashActivity.class));
                // Finishing takes the ad screen off the back stack, so Back from the splash does
                // not return to it; AdsTest checks isFinishing after the click.
                finish();
            }
        });
    }
}
