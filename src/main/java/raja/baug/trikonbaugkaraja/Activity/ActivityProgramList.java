/*
 * Shows a plain list built from the string array that listArray returns, and subclasses such as
 * SponserActivity reuse the whole screen by overriding that one method.
 */
package raja.baug.trikonbaugkaraja.Activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import raja.baug.trikonbaugkaraja.R;

/**
 * Lists the festival's programmes from the programs string array.
 */
public class ActivityProgramList extends AppCompatActivity {

    /** The string array that this screen lists. */
    int listArray() {
        return R.array.programs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ListView listView = findViewById(R.id.list);
        // listArray is called here during onCreate, so an override must not depend on state that
        // is set later.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(listArray())));
    }
}
