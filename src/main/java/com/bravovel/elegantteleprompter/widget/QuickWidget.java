package com.bravovel.elegantteleprompter.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.lifecycle.LiveData;

import com.bravovel.elegantteleprompter.data.AppDatabase;
import com.bravovel.elegantteleprompter.paid.R;

import java.util.List;

import app.script.store.Script;

/**
 * Home-screen widget listing the titles of the stored scripts. Registered in the manifest with
 * xml/quick_widget_info.
 */
public class QuickWidget extends AppWidgetProvider {

    /** The scripts the placed widgets show, observed while widgets exist. */
    public static LiveData<List<Script>> widgets;

    /** Starts keeping the placed widgets up to date; called at start when widgets are placed. */
    public static void observeWidgets(Context context) {
        if (widgets != null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        widgets = AppDatabase.getInstance().scriptDao().observeAllScripts();
        widgets.observeForever(scripts -> updateWidgets(appContext, scripts));
    }

    /** Shows the scripts' titles, one a line, on every placed widget. */
    public static void updateWidgets(Context context, List<Script> scripts) {
        final AppWidgetManager manager = AppWidgetManager.getInstance(context);
        final int[] ids = manager.getAppWidgetIds(new ComponentName(context, QuickWidget.class));
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_quick);
        if (scripts != null && !scripts.isEmpty()) {
            final StringBuilder titles = new StringBuilder();
            for (Script script : scripts) {
                if (titles.length() > 0) {
                    titles.append('\n');
                }
                titles.append(script.title);
            }
            views.setTextViewText(R.id.widget_scripts, titles);
        } else {
            views.setTextViewText(R.id.widget_scripts, context.getText(R.string.widget_no_scripts));
        }
        manager.updateAppWidget(ids, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (widgets == null) {
            // The first update comes when a widget is placed: start observing the scripts.
            observeWidgets(context);
        } else {
            updateWidgets(context.getApplicationContext(), widgets.getValue());
        }
    }
}
