/*
 * Confirmation screen shown after an order is placed. It displays a fixed thank-you message and,
 * when both are supplied, the order number and price passed in the launching intent. The close
 * icon finishes the activity.
 */
package com.elritro.onlinefabrics.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.utils.CommonUtils;

public class OrderRegisteredActivity extends androidx.appcompat.app.AppCompatActivity  {

    TextView confirmText,valueNumberText,orderNumberText,valueTitleText,orderTitleText;
    ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_registered);
        // Both extras default to 0 when absent, and the check below treats 0 as missing.
        int orderNumber = getIntent().getIntExtra("orderNumber", 0);
        int orderPrice = getIntent().getIntExtra("orderPrice", 0);

        confirmText=findViewById(R.id.orderconfirmText);
        valueNumberText=findViewById(R.id.valueNumber);
        orderNumberText=findViewById(R.id.orderNumber);
        valueTitleText=findViewById(R.id.valueTitle);
        orderTitleText=findViewById(R.id.orderTitle);

        // If either value is 0, all four number and title views are hidden, e.g. order 1042 with
        // price 0 shows only the message.
        if(orderNumber == 0 || orderPrice == 0){
            orderNumberText.setVisibility(View.GONE);
            valueNumberText.setVisibility(View.GONE);
            orderTitleText.setVisibility(View.GONE);
            valueTitleText.setVisibility(View.GONE);
        }else {
            orderNumberText.setText(String.valueOf(orderNumber));
            // The price is shown as a bare integer with no currency or number formatting.
            valueNumberText.setText(orderPrice+"");
        }

        confirmText.setText("شكراً لك علي طلبك من fabricstore.example ♥️\n" +
                "سيتم تسليم طلبك خلال 3 ايام عمل\n");

        closeButton=findViewById(R.id.orderconfirmClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing simply finishes this screen, returning to whatever activity launched it.
                finish();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.applyActivitySettings(OrderRegisteredActivity.this);
        overridePendingTransition(0, 0);
    }


}
