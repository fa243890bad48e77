/*
 * Only inflates activity_contact, so the address text and its phone and e-mail links come entirely
 * from that layout.
 */
package raja.baug.trikonbaugkaraja.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import raja.baug.trikonbaugkaraja.R;

/**
 * Shows the address, with the phone number and e-mail address as links.
 */
public class ActivityContact extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
    }
}
