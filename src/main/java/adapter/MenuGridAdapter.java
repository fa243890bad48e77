/*
 * Backs the dashboard GridView with one tile per entry of titles, each inflated from item_menu and
 * given the icon and title at the same index. The count comes from titles alone, so icons must be
 * at least as long or getView throws for the extra positions.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import raja.baug.trikonbaugkaraja.R;

/**
 * One dashboard tile per title, with the icon at the same position of the parallel icons array.
 */
public class MenuGridAdapter extends BaseAdapter {

    private final Context context;
    private final String[] titles;
    private final int[] icons;

    public MenuGridAdapter(Context context, String[] titles, int[] icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled tile is reused as it is and only its icon and text are overwritten, so
        // anything set on a tile must be set for every position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(icons[position]);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(titles[position]);
        return convertView;
    }
}
