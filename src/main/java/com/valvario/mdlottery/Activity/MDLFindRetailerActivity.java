/*
 * Searches for retailers on a map fragment, either by a typed zip code or by the device's
 * location. Each button hides the keyboard first and then hands the search to RetailerMapFragment.
 */
package com.valvario.mdlottery.Activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.valvario.mdlottery.Fragments.RetailerMapFragment;
import com.valvario.mdlottery.R;
import com.valvario.mdlottery.Util.Keyboard;

public class MDLFindRetailerActivity extends MDLBaseActivity {

    private EditText mZipCodeEditText;
    private RetailerMapFragment mMapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_retailer);
        mMapFragment = (RetailerMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mZipCodeEditText = (EditText) findViewById(R.id.search_input);
        ((Button) findViewById(R.id.search_by_zip_button)).setOnClickListener(searchByZipClickListener);
        ((ImageButton) findViewById(R.id.search_by_gps_button)).setOnClickListener(searchByGPSClickListener);
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so both listeners
     * already exist when onCreate assigns them.
     */
    View.OnClickListener searchByZipClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Keyboard.dismiss(MDLFindRetailerActivity.this);
            // Only the length is checked: "12345" is searched, while "1234" or "123456" brings up
            // the alert instead.
            if(mZipCodeEditText.getText().toString().length() == 5){
                mMapFragment.searchByZip(mZipCodeEditText.getText().toString());
            } else {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MDLFindRetailerActivity.this);
                dialogBuilder.setTitle("Error");
                dialogBuilder.setMessage("Please enter a 5 digit zip code.");
                dialogBuilder.setPositiveButton("OK", null);
                dialogBuilder.show();
            }
        }
    };
    View.OnClickListener searchByGPSClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Keyboard.dismiss(MDLFindRetailerActivity.this);
            mMapFragment.searchByGPS();
            // The zip box is cleared, so no typed zip stays shown alongside a location-based
            // search.
            mZipCodeEditText.setText("");
        }
    };
}
