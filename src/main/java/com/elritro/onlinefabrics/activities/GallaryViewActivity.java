/*
 * Shows full-screen images in a swipeable pager: the launching intent carries a bundle under
 * "bundle" with an "images" URL list and a "currentPosition", and the pager opens at that index.
 */
package com.elritro.onlinefabrics.activities;

import app.adapter.ImagePagerAdapter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.elritro.onlinefabrics.R;

import java.util.ArrayList;

public class GallaryViewActivity extends AppCompatActivity {
ArrayList<String> images = new ArrayList<String>();
int currentPosition = 0;
Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
          intent = getIntent();
        Bundle b   = intent.getBundleExtra("bundle");
        // If the list is absent, the pager gets an empty list and the position stays 0.
        if(b.getStringArrayList("images")!=null){
            images.addAll(b.getStringArrayList("images"));
            currentPosition = b.getInt("currentPosition");
        }
        ViewPager viewPager = findViewById(R.id.view_pager);
        ImagePagerAdapter viewPagerAdapter = new ImagePagerAdapter(this,images);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(currentPosition);
    }
}
