/*
 * Builds a four-page ViewPager with a fresh fragment per tab and links it to the TabLayout for the
 * titles. It then optionally jumps to a tab named in the launch intent.
 */
package com.s2s.viralshots;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Start screen: the Home, Videos, Texts and Audios tabs; the extra "From" = "OPEN_TAB_N" selects tab N.
 */
public class MainActivity extends AppCompatActivity {

    private static final String[] TAB_TITLES = {"Home", "Videos", "Texts", "Audios"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = (ViewPager) findViewById(R.id.container);
        // A limit of three pages on each side keeps all other pages alive, so switching tabs does
        // not recreate their fragments.
        viewPager.setOffscreenPageLimit(TAB_TITLES.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new Tab1_Home();
                    case 1: return new Tab2_Video();
                    case 2: return new Tab3_Text();
                    // Any position past 2 yields the audio tab; getCount keeps positions in the
                    // range 0 to 3.
                    default: return new Tab4_Audio();
                }
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles come from the same array, so the order of TAB_TITLES must match the
                // getItem switch.
                return TAB_TITLES[position];
            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        String from = getIntent().getStringExtra("From");
        if (from != null && from.startsWith("OPEN_TAB_")) {
            // Tab numbers are one-based: OPEN_TAB_3 selects position 2, the Texts page, which is
            // what MessageUploadActivity sends after an upload.
            viewPager.setCurrentItem(Integer.parseInt(from.substring("OPEN_TAB_".length())) - 1);
        }
    }
}
