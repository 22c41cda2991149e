/*
 * Drives the order memo screen, started with shop name and date extras, through its product box,
 * category chips, date pickers and company dialog, then reads the views directly. addLine is the
 * one path used to add a product line: open the box, tap a product by position or none, type a
 * quantity and confirm. It asserts the box opens and then closes each time. pickDate sets a day in
 * a date field's picker and confirms it.
 */
package com.lanvovia.app;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvovia.app.activities.InvoiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    /**
     * Built again before every test, so no memo lines or chosen dates carry over between tests.
     */
    private InvoiceActivity memo;

    @Before
    public void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceActivity.class)
                .putExtra("SHOPNAME", "Rahman Store").putExtra("DATE", "02-Sep-19");
        // setup() takes the activity through create, start and resume; idling then runs work
        // posted during startup, such as filling the lists.
        memo = Robolectric.buildActivity(InvoiceActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) memo.findViewById(id)).getText().toString();
    }

    private int chipColour(int position) {
        RecyclerView chips = memo.findViewById(R.id.recyclerxy);
        // The chip's background must be a plain ColorDrawable or the cast fails; the chips must
        // already be laid out for getChildAt to find the position.
        return ((ColorDrawable) chips.getChildAt(position).findViewById(R.id.textViewx).getBackground()).getColor();
    }

    /** Opens the product box, taps the product at that position (or none) and confirms the quantity. */
    private void addLine(int product, String quantity) {
        memo.findViewById(R.id.cardviewSelectProduct).performClick();
        assertEquals(View.VISIBLE, memo.findViewById(R.id.productBox).getVisibility());
        ShadowLooper.idleMainLooper();
        // A negative position skips the tap, so no product is chosen and the line should be
        // refused.
        if (product >= 0) ((RecyclerView) memo.findViewById(R.id.landscapeRecycler)).getChildAt(product).performClick();
        ((EditText) memo.findViewById(R.id.quantityTextBox)).setText(quantity);
        memo.findViewById(R.id.textViewProductConfirm).performClick();
        // The box closes even when the line is refused, which anIncompleteProductLineIsRefused
        // relies on.
        assertEquals(View.GONE, memo.findViewById(R.id.productBox).getVisibility());
    }

    private void pickDate(int field, int day) {
        memo.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so 8 is the ninth month; the field then shows a
        // two-digit day, a short month name and a two-digit year.
        picker.updateDate(2019, 8, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void orderMemoTakesShopDatesCategoryAndAProductLine() {
        assertEquals("Rahman Store", text(R.id.employeeId));
        assertEquals("02-Sep-19", text(R.id.datepicker));

        int highlight = memo.getResources().getColor(R.color.colorHighlights);
        int plain = memo.getResources().getColor(R.color.colorPrimary);
        memo.findViewById(R.id.cardviewSelectProduct).performClick();
        ShadowLooper.idleMainLooper();
        ((RecyclerView) memo.findViewById(R.id.recyclerxy)).getChildAt(2).performClick();
        assertEquals(plain, chipColour(0));
        assertEquals(highlight, chipColour(2));
        memo.findViewById(R.id.productBox).performClick();

        addLine(1, "12");
        assertEquals(View.VISIBLE, memo.findViewById(R.id.memoCardView).getVisibility());
        RecyclerView lines = memo.findViewById(R.id.recyclerViewMemo);
        ShadowLooper.idleMainLooper();
        assertEquals(1, lines.getAdapter().getItemCount());
        // In a memo line, textView18 holds the product name and textView19 the quantity typed.
        assertEquals("Sooper Dooper1", ((TextView) lines.getChildAt(0).findViewById(R.id.textView18)).getText().toString());
        assertEquals("12", ((TextView) lines.getChildAt(0).findViewById(R.id.textView19)).getText().toString());

        pickDate(R.id.cardviewDateToday, 5);
        pickDate(R.id.cardviewDileveryDate, 9);
        // The two pickers fill different fields: the order date replaces the date from the intent,
        // and the delivery date goes to its own field.
        assertEquals("05-Sep-19", text(R.id.datepicker));
        assertEquals("09-Sep-19", text(R.id.editTextDelivaryDate));

        memo.findViewById(R.id.cardviewCompany).performClick();
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.edittext);
        name.setText("Karim Traders");
        // The done action on the dialog's field is what sets the name.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
        assertEquals("Karim Traders", text(R.id.employeeId));

        memo.findViewById(R.id.cardviewCompany).performClick();
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertEquals("Karim Traders", text(R.id.employeeId)); // cancelling keeps the name
    }

    @Test
    public void anIncompleteProductLineIsRefused() {
        addLine(-1, "5");
        assertEquals("Choose the product and the quantity for delivery ", ShadowToast.getTextOfLatestToast());
        // Clearing the toast stops the first toast from satisfying the second check.
        ShadowToast.reset();
        addLine(0, "");
        assertEquals("Choose the product and the quantity for delivery ", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt adds a line, so the memo card stays hidden.
        assertEquals(0, ((RecyclerView) memo.findViewById(R.id.recyclerViewMemo)).getAdapter().getItemCount());
        assertEquals(View.GONE, memo.findViewById(R.id.memoCardView).getVisibility());
    }
}
