/*
 * Hosts a categories fragment for one parent path: it reads "path" and "title" from the launching
 * intent, sets them on a new fragment's fields and adds that fragment to the frame.
 */
package com.elritro.onlinefabrics.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.categories.ClothesCategoriesFragment;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.utils.CommonUtils;

public class ClothesCategoriesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clothes_categories);
        Intent intent = getIntent();
        if(intent!=null){
            String path = intent.getStringExtra("path");

            String title = intent.getStringExtra("title");
            Log.e("ClothesCategoriesActivi", "onCreate: "+title );
            // Without a path nothing is added and the frame stays empty, while a null title is
            // passed on as it is.
            if(path!=null){
                ClothesCategoriesFragment fragment = new ClothesCategoriesFragment();
                fragment.parentPath = path;
                fragment.title = title;
                getSupportFragmentManager().beginTransaction().add(R.id.clothesFrame, fragment).commit();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the same preparation and turns off the transition on each resume.
        CommonUtils.prepareActivity(this);
        overridePendingTransition(0, 0);
    }

}
