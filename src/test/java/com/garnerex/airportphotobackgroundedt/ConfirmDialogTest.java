package com.garnerex.airportphotobackgroundedt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Preview's delete button shows the styled confirm dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfirmDialogTest {
	@Test
	public void deleteAsksWithStyledDialog() {
		Intent start = new Intent().putExtra("imgPath", new File(RuntimeEnvironment.getApplication().getFilesDir(), "none.png").getPath());
		Airport_Preview_Screen screen = Robolectric.buildActivity(Airport_Preview_Screen.class, start).setup().get();
		screen.findViewById(R.id.deleteButton).performClick();

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView message = dialog.findViewById(android.R.id.message);
		assertEquals("Do you want to delete photo?", message.getText().toString());
		float sp16 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, screen.getResources().getDisplayMetrics());
		assertEquals(sp16, message.getTextSize(), 0.01f);
		Button yes = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		Button no = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Yes", yes.getText().toString());
		assertEquals("No", no.getText().toString());
		int black = screen.getColor(R.color.black);
		assertEquals(black, yes.getCurrentTextColor());
		assertEquals(black, no.getCurrentTextColor());
	}
}
