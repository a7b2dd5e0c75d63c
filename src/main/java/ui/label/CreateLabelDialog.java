/*
 * Bottom-sheet dialog for creating a label (mode 1) or editing one (mode 2), with a name and one
 * of 14 colors. onCreateView builds the row of color circles and wires up the name field and Done
 * button. onViewCreated loads existing names, and in mode 2 the edited label, on the shared
 * executor; it then picks or restores the selected color. existingNames drives updateButtonState,
 * which enables Done only for a name that is non-empty and unused. The helper listeners and
 * runnables read and write this dialog's public fields directly.
 */
package ui.label;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bravovel.elegantteleprompter.data.AppDatabase;
import com.bravovel.elegantteleprompter.paid.R;

import app.core.AppExecutors;

import app.labels.LoggingBottomSheetFragment;

import app.script.store.Label;
import app.script.store.LabelDao;

import app.scripts.DeferredTask;

import work.LoadLabelNamesTask;

import text.InputWatcher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Executor;

public class CreateLabelDialog extends LoggingBottomSheetFragment {
    /**
     * The 14 entries must match the hard-coded 14 in onViewCreated, onCreateView and
     * ShowLabelRunnable. colorViews follows the same order.
     */
    public static final int[] COLOR_VALUES = {
        -16746801,
        -6992432,
        -2541449,
        -1875937,
        -4561380,
        -4085972,
        -2545618,
        -15491551,
        -16736632,
        -3902110,
        -12693336,
        -7208819,
        -11838436,
        -12040102
    };
    /**
     * Color circle views in COLOR_VALUES order, filled once by onCreateView; selectColor indexes
     * into it.
     */
    public final ArrayList colorViews;
    public LabelDao labelDao;
    public Drawable colorCircleBackground;
    public Executor executor;
    public Button doneButton;
    /**
     * The label being edited in mode 2. LoadLabelRunnable sets it on the executor thread, and it
     * is null until then.
     */
    public Label editingLabel;
    public TextView alreadyExistsView;
    public EditText nameEdit;
    public LabelUpdateListener listener;
    /**
     * Lowercased names of the other labels; the edited label's own name is left out, so an
     * unchanged name is accepted.
     */
    public final HashSet existingNames;
    /**
     * Stays 1 when the dialog has no arguments; 2 means editing the label given by LABEL_ID.
     */
    public int mode;
    /**
     * Starts at 0, so the first selectColor call clears the border of circle 0.
     */
    public int selectedColorIndex;
    public HorizontalScrollView colorsScrollView;
    public final Random random;

    public interface LabelUpdateListener {
        void onLabelUpdated(Label label);
    }

    public CreateLabelDialog() {
        super();
        this.colorViews = new ArrayList();
        this.mode = 1;
        this.existingNames = new HashSet();
        this.random = new Random();
    }

    public static CreateLabelDialog newInstance(int mode, int labelId) {
        CreateLabelDialog dialog = new CreateLabelDialog();
        Bundle args = new Bundle();
        args.putInt("MODE", mode);
        // LABEL_ID is stored only for mode 2; in other modes onViewCreated reads it as 0.
        if(mode == 2) {
            args.putInt("LABEL_ID", labelId);
        }
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // onViewCreated reads this back under the same "sck" key.
        outState.putInt("sck", this.selectedColorIndex);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        boolean restored = true;
        int mode = 0;
        int labelId;
        if(getArguments() != null) {
            mode = getArguments().getInt("MODE", 1);
            this.mode = mode;
            labelId = getArguments().getInt("LABEL_ID", 0);
        }
        else {
            labelId = 0;
        }

        if(bundle == null) {
            restored = false;
        }

        // Create mode only needs the existing names. A fresh dialog gets a random index from 0 to
        // 13; a restored one takes its saved index below.
        if(this.mode == 1) {
            this.executor.execute(new LoadLabelNamesTask(4, this));
            if(!restored) {
                this.selectColor(this.random.nextInt(14));
            }
        }
        else if(this.mode == 2) {
            // The last argument asks for the loaded name and color to be filled in only when not
            // restored, so restored state is not overwritten.
            this.executor.execute(new LoadLabelRunnable(this, labelId, !restored));
        }

        if(restored) {
            // This runs after the mode branches, so a saved color index always wins over the
            // random pick.
            this.selectColor(bundle.getInt("sck"));
        }

        int short_animation_duration = 300;
        // The row scrolls 300 px right and then back to 0. AnimatorSet.setDuration applies to each
        // child, so the round trip takes 600 ms.
        ObjectAnimator moveRight = ObjectAnimator.ofInt(this.colorsScrollView, "scrollX", new int[]{300});
        ObjectAnimator moveLeft = ObjectAnimator.ofInt(this.colorsScrollView, "scrollX", new int[]{0});
        AnimatorSet moveBackAndForth = new AnimatorSet();
        moveBackAndForth.playSequentially(moveRight, moveLeft);
        moveBackAndForth.setDuration(short_animation_duration);
        moveBackAndForth.start();
    }

    /**
     * May run on the executor thread, as it does from LoadLabelRunnable, so the follow-up is
     * posted through doneButton onto the UI thread.
     */
    public final void setExistingNames(List<Label> labels) {
        Iterator iterator = labels.iterator();
        while(true) {
            if(!iterator.hasNext()) {
                break;
            }

            // Lowercasing with Locale.ROOT matches the key updateButtonState builds; duplicate
            // names collapse into one entry.
            this.existingNames.add(((Label)iterator.next()).name.toLowerCase(Locale.ROOT));
        }

        if(this.editingLabel != null) {
            // Needs editingLabel set before this call, as LoadLabelRunnable does, for the label's
            // own name to be excluded.
            this.existingNames.remove(this.editingLabel.name.toLowerCase(Locale.ROOT));
        }

        this.doneButton.post(new DeferredTask(2, this));
    }

    /**
     * colorViews must already be filled by onCreateView and both indexes must be 0 to 13. On the
     * first call the previous index is 0, so its border is cleared.
     */
    public final void selectColor(int index) {
        View prevColorView = (View)this.colorViews.get(this.selectedColorIndex);
        View currentColorView = (View)this.colorViews.get(index);
        prevColorView.setBackground(null);
        currentColorView.setBackground(this.colorCircleBackground);
        this.nameEdit.setTextColor(CreateLabelDialog.COLOR_VALUES[index]);
        this.selectedColorIndex = index;
    }

    public final void updateButtonState() {
        // Example: a typed "Work " becomes "work" and matches an existing label named "WORK".
        String label = this.nameEdit.getText().toString().trim().toLowerCase(Locale.ROOT);
        boolean unique = !this.existingNames.contains(label);
        boolean notEmpty = !label.isEmpty();
        // Enabled only when the name is both non-empty and unused.
        this.doneButton.setEnabled(notEmpty && unique);

        // The warning shows only for a duplicate; an empty name hides it but still disables Done.
        int visibility = unique ? View.GONE : View.VISIBLE;
        this.alreadyExistsView.setVisibility(visibility);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement LabelUpdateListener, or this cast throws
        // ClassCastException.
        this.listener = (LabelUpdateListener)context;
    }

    // ----- Lifecycle -----

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The executor and DAO are set here, before onViewCreated submits work that uses them.
        this.executor = AppExecutors.getInstance().executor;
        this.labelDao = AppDatabase.getInstance().labelDao();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int colorCount = 14;
        View colorView = inflater.inflate(R.layout.dialog_create_label, container, false);
        this.colorCircleBackground = colorView.getContext().getDrawable(R.drawable.color_circle_border);
        this.colorsScrollView = (HorizontalScrollView)colorView.findViewById(R.id.colors_scroll_view);
        this.nameEdit = (EditText)colorView.findViewById(R.id.new_label_name);
        this.doneButton = (Button)colorView.findViewById(R.id.done);
        this.alreadyExistsView = (TextView)colorView.findViewById(R.id.label_already_exists);
        // Done stays disabled until a valid name is typed.
        this.doneButton.setEnabled(false);
        this.doneButton.setOnClickListener(new SaveClickListener(this));
        this.nameEdit.addTextChangedListener(new InputWatcher(1, this));

        ViewGroup colorsLayout = colorView.findViewById(R.id.colors);
        LayoutInflater colorsInflater = LayoutInflater.from(colorView.getContext());
        for(int i = 0; i < colorCount; ++i) {
            AppCompatImageView colorCircleView = (AppCompatImageView)colorsInflater.inflate(R.layout.color_image_view, colorsLayout, false);
            colorCircleView.setImageTintList(ColorStateList.valueOf(COLOR_VALUES[i]));
            colorsLayout.addView(colorCircleView);
            this.colorViews.add(colorCircleView);
            // Each circle keeps its index i, which ties the click, COLOR_VALUES[i] and its
            // position in colorViews together.
            colorCircleView.setOnClickListener(new ColorClickListener(this, i));
        }

        return colorView;
    }
}
