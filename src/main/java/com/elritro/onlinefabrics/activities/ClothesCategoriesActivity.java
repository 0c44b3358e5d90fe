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
        Intent extras = getIntent();
        if(extras!=null){
            String path = extras.getStringExtra("path");

            String title = extras.getStringExtra("title");
            Log.e("ClothesCategoriesActivi", "onCreate: "+title );
            if(path!=null){
                ClothesCategoriesFragment f = new ClothesCategoriesFragment();
                f.parentPath = path;
                f.title = title;
                getSupportFragmentManager().beginTransaction().add(R.id.clothesFrame, f).commit();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.prepareActivity(this);
        overridePendingTransition(0, 0);
    }

}
