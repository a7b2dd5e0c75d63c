/*
 * comparatorFor maps an order type and a direction to one of OrderedScript's comparators.
 * onCreateDialog reads the saved choice to mark the active row and its arrow. onClick marks the
 * rows again, saves the new choice, gives its comparator to the host and closes the dialog. A
 * row's index in items is its order type, so the rows must stay in the order of ORDER_DATE,
 * ORDER_TITLE and ORDER_CUSTOM.
 */
package app.sort;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bravovel.elegantteleprompter.main_ui.sort_by.SortByItem;
import com.bravovel.elegantteleprompter.paid.R;

import java.util.Comparator;

import app.core.ZalvalixApp;
import app.script.store.OrderedScript;

/**
 * Lets the user pick the list order: by date, by title (each either way) or the custom order.
 * Tapping the active row turns its direction. The choice is kept in ORDER_BY / ASCENDING and handed
 * to the activity, a SortListener.
 */
public class SortDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final int ORDER_DATE = 0;
    public static final int ORDER_TITLE = 1;
    public static final int ORDER_CUSTOM = 2;

    public SortByItem[] items;

    public static Comparator<OrderedScript> comparatorFor(int orderType, boolean ascending) {
        switch (orderType) {
            case ORDER_TITLE:
                return ascending ? OrderedScript.TITLE_ORDER : OrderedScript.TITLE_DESC_ORDER;
            // The custom order has no direction, so ascending is ignored.
            case ORDER_CUSTOM:
                return OrderedScript.CUSTOM_ORDER;
            case ORDER_DATE:
            // Any unknown type falls back to date order.
            default:
                return ascending ? OrderedScript.DATE_ORDER : OrderedScript.DATE_DESC_ORDER;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_sort, null);
        items = new SortByItem[]{view.findViewById(R.id.sort_by_date),
                view.findViewById(R.id.sort_by_title), view.findViewById(R.id.sort_by_custom)};
        final SharedPreferences prefs = ZalvalixApp.defaultPrefs;
        final int orderType = prefs.getInt("ORDER_BY", ORDER_DATE);
        // With nothing saved the order is date, descending, since ascending defaults to false.
        final boolean ascending = prefs.getBoolean("ASCENDING", false);
        for (int i = 0; i < items.length; i++) {
            // setOrder(i) ties each row to its order type, which onClick reads back with getOrder.
            items[i].setOrder(i);
            items[i].active = i == orderType;
            items[i].descending = i == orderType && !ascending;
            items[i].updateIndicator(false);
            items[i].setOnClickListener(this);
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.sort_by)
                .setView(view)
                .create();
    }

    @Override
    public void onClick(View v) {
        final SortByItem chosen = (SortByItem) v;
        // A second tap on the active row turns its direction; another row starts ascending.
        final boolean ascending = chosen.active && chosen.showArrow ? chosen.descending : true;
        // Other rows lose active but keep their descending flag; only the chosen row's direction
        // is rewritten.
        for (SortByItem item : items) {
            item.active = item == chosen;
            if (item.active) {
                item.descending = !ascending;
            }
            item.updateIndicator(true);
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        ZalvalixApp.defaultPrefs.edit().putInt("ORDER_BY", chosen.getOrder())
                .putBoolean("ASCENDING", ascending).apply();
        // A host that isn't a SortListener gets only the saved preference.
        if (getActivity() instanceof SortListener) {
            ((SortListener) getActivity()).sortScripts(comparatorFor(chosen.getOrder(), ascending), ascending);
        }
        dismiss();
    }

    public interface SortListener {
        void sortScripts(Comparator<OrderedScript> comp, boolean asc);
    }
}
