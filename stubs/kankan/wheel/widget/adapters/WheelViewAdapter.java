/* Stand-in for the android-wheel library (kankan.wheel), which no registry serves: the rows a WheelView shows. */
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

	int getItemsCount();

	/** The view for row index; convertView is an earlier row view that may be reused, or null. */
	View getItem(int index, View convertView, ViewGroup parent);
}
