/*
 * Bottom sheet listing labels, with subclasses supplying the adapter. onCreateView builds the list
 * and the create-label button. onViewCreated then gets the activity-scoped labels view model,
 * feeds its label LiveData into the adapter through LabelListObserver, and may anchor a tip to
 * that button, so the view must be created first. The create button forwards to the host activity,
 * which onAttach requires to implement OnCreateLabelListener.
 */
package app.labels;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.Tip;

import ui.callout.Callout;

import com.bravovel.elegantteleprompter.paid.R;

import java.util.List;


import app.script.store.Label;

public abstract class LabelListFragment extends LoggingBottomSheetFragment implements LabelAdapter.OnLabelClickListener {
    public LabelAdapter adapter;
    public Button addLabelButton;
    public OnCreateLabelListener listener;
    public LabelsViewModel viewModel;

    public interface OnCreateLabelListener {
        void onCreateLabelRequested();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        FragmentActivity activity = requireActivity();
        ViewModelStore store = activity.getViewModelStore();
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        // The provider uses the activity's store, so this fragment shares one LabelsViewModel
        // instance with the activity and with other fragments that ask for the same key.
        ViewModelProvider provider = new ViewModelProvider(store, factory, activity.getDefaultViewModelCreationExtras());
        Class<LabelsViewModel> modelClass = LabelsViewModel.class;
        String className = modelClass.getCanonicalName();
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key has the same form that ViewModelProvider uses by default for a class.
        LabelsViewModel labelsViewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, modelClass);
        this.viewModel = labelsViewModel;
        LiveData<List<Label>> liveData = labelsViewModel.labels;
        Observer observer = new LabelListObserver(this);
        // The fragment is the lifecycle owner here, and each change replaces the adapter's list
        // wholesale.
        liveData.observe(this, observer);
        // the tip about creating a label is shown only once
        FragmentActivity hostActivity = getActivity();
        if (!Tip.isTipShown("CREATE_LABEL")) {
            new Tip(hostActivity, view, "CREATE_LABEL", R.string.tip_create_new_label, true, Callout.Position.BOTTOM, null, false).attachAnchor(this.addLabelButton);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement OnCreateLabelListener fails here with ClassCastException.
        this.listener = (OnCreateLabelListener) context;
    }

    public abstract LabelAdapter createAdapter();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.dialog_labels, viewGroup, false);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.labels_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        LabelAdapter labelAdapter = createAdapter();
        this.adapter = labelAdapter;
        // Stable ids are turned on before the adapter is attached, and the adapter supplies label
        // ids for them.
        labelAdapter.setHasStableIds(true);
        recyclerView.setAdapter(this.adapter);
        Button button = (Button) root.findViewById(R.id.create_new_label);
        this.addLabelButton = button;
        button.setOnClickListener(new ActionClickListener(0, this));
        return root;
    }
}
