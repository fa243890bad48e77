/*
 * Only inflates activity_invitation, whose root view shows the invitation drawable; nothing is set
 * in code.
 */
package raja.baug.trikonbaugkaraja.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import raja.baug.trikonbaugkaraja.R;

/**
 * Shows the invitation picture.
 */
public class InvitationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
    }
}
