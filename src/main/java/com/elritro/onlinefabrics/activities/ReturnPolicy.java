/*
 * Shows the return policy text and a contact button, both read from the preferences store named by
 * the package name plus "Ver4.3", with built-in defaults when a key is missing. onCreate reads the
 * number and the text, sets up the toolbar and text view, and then wires the button to
 * contactSupport. contactSupport either opens the in-app chat and updates chat state held in
 * static fields of HomeActivity and HomeFragment, or opens a WhatsApp link to the stored number.
 */
package com.elritro.onlinefabrics.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.categories.HomeFragment;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.utils.CommonUtils;

import im.crisp.client.ChatActivity;

public class ReturnPolicy extends AppCompatActivity {
    private SharedPreferences prefs;

    private Button contactButton;
    private TextView policyView;
    /**
     * Filled in onCreate before the click listener exists, so contactSupport never sees the
     * field's initial empty value.
     */
    String phoneNumber = "";
    String policyText = "";

    // Opens the live chat when it is active, otherwise a WhatsApp conversation with the policy number
    private void contactSupport(View view) {

        // The chat fields are static and shared with HomeActivity. Zeroing the pending count and
        // calling updateChatBadge after opening the chat keeps the badge in step with a chat the
        // user is now viewing.
        if (HomeActivity.liveChatActive) {
            HomeActivity.crispOpenedBefore = true;
            startActivity(new Intent(ReturnPolicy.this, ChatActivity.class));
            HomeActivity.crispPendingCount = 0;
            HomeFragment.updateChatBadge();

        } else {
            // The stored number is appended after "+2". For example, "01000000000" gives
            // phone=+201000000000.
            String url = "https://api.whatsapp.com/send?phone=+2" + phoneNumber;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);

        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_policy);
        prefs = getSharedPreferences(getPackageName() + "Ver4.3", MODE_PRIVATE);
        phoneNumber = prefs.getString("returnpolicynumber", "01000000000");
        policyText = prefs.getString("returnpolicyText", "store.example توفر سياسة الاستبدال والاسترجاع لجميع الاقمشة والملابس لمدة 14 يوم من تاريخ استلام الطلب. كل ما عليك هو التواصل معنا علي ايا من مواقع التواصل الاجتماعي او الايميل برقم الطلب واو الاسم المسجل به الطلب وسوف يقوم احد مسؤولي خدمة العملاء بالرد عليكم وتسجيل طلب الاستبدال او الاسترجاع في مدة اقصاها 48 ساعة. ايميل: help@store.example");
        Toolbar mToolbar = this.findViewById(R.id.toolbar);

        contactButton = this.findViewById(R.id.btnContact);
        policyView = this.findViewById(R.id.returnPolicy);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("الاستبدال والاسترجاع");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        policyView.setText(policyText);

        // getString returns the default only when the key is absent. A key stored as an empty
        // string is caught here instead, before the listener is set, so the link always has a
        // number.
        if (phoneNumber.isEmpty()) {
            phoneNumber = "01000000000";
        }

        contactButton.setOnClickListener(this::contactSupport);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow is treated as back, and the item is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.onActivityResumed(this);
    }

}
