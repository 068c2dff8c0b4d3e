/*
 * Holds the creations screen's views in final fields that the constructor fills once. The root
 * view is taken but not kept, while adContainer is a separate ConstraintLayout argument with its
 * own field. Four arguments are ImageViews, so their order in the call decides which button each
 * field holds.
 */
package bindings;

import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garnerex.airportphotobackgroundedt.Library.MyPopins_RegularTextView;

/** Views of the activity_my_create layout, looked up by Airport_MyCreate_Screen. */
public final class CreateBinding {
    public final ConstraintLayout adContainer;
    public final ImageView backButton;
    public final ImageView deleteButton;
    public final ImageView selectAllIcon;
    public final GridView photoGrid;
    public final FrameLayout bannerFrame;
    public final ImageView selectButton;
    public final MyPopins_RegularTextView emptyText;

    /**
     * Each argument is stored in the field of the same name, except root. None is checked for
     * null.
     */
    public CreateBinding(ConstraintLayout root, ConstraintLayout adContainer, ImageView backButton, ImageView deleteButton,
            ImageView selectAllIcon, GridView photoGrid, FrameLayout bannerFrame, ImageView selectButton,
            MyPopins_RegularTextView emptyText) {
        this.adContainer = adContainer;
        this.backButton = backButton;
        this.deleteButton = deleteButton;
        this.selectAllIcon = selectAllIcon;
        this.photoGrid = photoGrid;
        this.bannerFrame = bannerFrame;
        this.selectButton = selectButton;
        this.emptyText = emptyText;
    }
}
