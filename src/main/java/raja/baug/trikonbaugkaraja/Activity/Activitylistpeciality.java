/*
 * Lists speciality_titles, and on a tap starts ActivitySpecialityDetail with the string at the
 * same index of speciality_urls as its url extra.
 */
package raja.baug.trikonbaugkaraja.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import raja.baug.trikonbaugkaraja.R;

/**
 * Lists the specialities; a tap opens the page at the same position of speciality_urls.
 */
public class Activitylistpeciality extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Loaded once and captured by the listener. The two arrays are parallel, so if titles is
        // longer than urls, a tap on one of the extra rows throws.
        final String[] urls = getResources().getStringArray(R.array.speciality_urls);
        ListView listView = findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.speciality_titles)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Activitylistpeciality.this, ActivitySpecialityDetail.class);
                // For example, a tap on row 1 sends urls[1].
                intent.putExtra("url", urls[position]);
                startActivity(intent);
            }
        });
    }
}
