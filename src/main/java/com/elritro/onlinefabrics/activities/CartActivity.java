/*
 * Runs the cart screen: it sets up a toolbar with an up arrow and passes every activity result on
 * to the attached fragments. When a result comes back cancelled and no customer token is saved in
 * the shared preferences, it shows the order thank-you dialog, and closing that dialog closes the
 * screen.
 */
package com.elritro.onlinefabrics.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.utils.CommonUtils;

import java.util.List;

public class CartActivity extends AppCompatActivity {


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment added to the support fragment manager gets the same request code, result
        // code and data, and decides for itself whether the request was its own.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Iterate through the fragments and call the overridden method
        for(Fragment frag : fragments) {
            frag.onActivityResult(requestCode, resultCode, data);
        }
        if(resultCode==RESULT_CANCELED){
            // Reads the same preferences file that the login screen writes its token to (package
            // name plus suffix); a null token means no customer is signed in.
            String token            = getSharedPreferences(getPackageName() + "Ver4.3", MODE_PRIVATE).getString("token", null);
            AlertDialog.Builder builder       =
                    new AlertDialog.Builder(this, R.style.AlertDialogStyle);
            builder.setMessage("شكراً علي طلبك من shop.example \u2665\ufe0f \n"+
                    "ستصلك رسالة SMS لتأكيد الطلب\n" +
                    "علي الرقم المسجل لو تم تسجيل الطلب بنجاح🌹" );

            // Because the dialog is cancelable, back or a tap outside also dismisses it, which
            // still fires the dismiss listener below and closes the cart.
            builder.setCancelable(true);

            // When a token is stored, the builder is never shown and the activity stays open.
            if(token==null){
                try{
                    // The cart closes once the message has been read and dismissed.
                    builder.show().setOnDismissListener(dialog -> finish());
                }catch (Exception e){}

            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    // prepareActivity runs before the layout is inflated and again on every resume.
    CommonUtils.prepareActivity(this);
            setContentView(R.layout.activity_cart);
 Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.cart));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back, and the event still goes to super, whose result is returned.
        if(item.getItemId()== android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        CommonUtils.prepareActivity(this);
        // Zero animation resources turn off the transition each time the screen comes back.
        overridePendingTransition(0, 0);
    }

}
