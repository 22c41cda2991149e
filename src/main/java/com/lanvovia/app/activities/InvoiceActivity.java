/*
 * Builds an order-entry screen with three lists: a horizontal row of category labels, a horizontal
 * single-select product list, and a vertical memo list of the lines chosen so far. It also holds
 * fields for the shop name, the order date and the delivery date. The shop name and date come in
 * as the SHOPNAME and DATE intent extras. Tapping the product card reveals productbox, and its
 * confirm button appends the selected product and the typed quantity to three parallel lists that
 * back MemoAdapter. Both date pickers read and write the one shared myCalendar. The company card
 * opens a top-anchored dialog whose text is copied back into the company field whenever it closes.
 */
package com.lanvovia.app.activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvovia.app.R;
import com.lanvovia.app.adapters.LandScapeAdapter2;
import com.lanvovia.app.adapters.MemoAdapter;
import com.lanvovia.app.adapters.SingleSelectAdapter;
import com.lanvovia.app.entities.ProductPOJO;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Serves as click listener for two adapters: the category adapter calls the three-argument
 * onItemClick, and the memo adapter calls the two-argument one.
 */
public class InvoiceActivity extends AppCompatActivity implements LandScapeAdapter2.ItemClickListener,MemoAdapter.ItemClickListener {

    RecyclerView recyclerView;
    SingleSelectAdapter adapter;
    RecyclerView recyclerViewCategory;
    LandScapeAdapter2 adapterCategory;
    ImageView navButton;
    ImageView backButton;
    TextView confirmProductButton;
    MaterialEditText editTextDate;
    MaterialEditText editTextCompany;
    MaterialEditText editTextDelivaryDate;
    ConstraintLayout productbox;
    ConstraintLayout companyName;
    ConstraintLayout dateToday;
    ConstraintLayout product;
    ConstraintLayout deliveryDate;
    ConstraintLayout confirm;
    MaterialEditText quantityEditText;
    RecyclerView recyclerViewMemo;
    MemoAdapter adapterMemo;
    CardView cardViewMemo;
    /**
     * Shared by both date pickers. Each picker opens at this calendar's current date and either
     * listener overwrites it, so the delivery picker starts from whatever date was last chosen in
     * either dialog.
     */
    final Calendar myCalendar = Calendar.getInstance();

    /**
     * Parallel lists passed to MemoAdapter by reference, where index i of each describes one memo
     * row. All three must grow together, as the confirm handler does, or the rows would pair
     * mismatched values.
     */
    private List<String> productName = new ArrayList<>();
    private List<String> productQuantity = new ArrayList<>();
    private List<String> productPrice = new ArrayList<>();



    /**
     * Sample products shown by SingleSelectAdapter, filled in onCreate.
     */
    ArrayList<ProductPOJO> productList =  new ArrayList<>();
    /**
     * Label of the currently highlighted category. It stays null until the first category tap, so
     * that first tap has no earlier label to reset.
     */
    TextView selectedCategoryText = null;
    /**
     * Category names shown by LandScapeAdapter2, with All at position 0.
     */
    List<String> categories = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_invoice);


        // getStringExtra returns null for a missing extra, and that null is passed straight to
        // setText further down.
        Intent intent = getIntent();
        String shop = intent.getStringExtra("SHOPNAME");
        String dateText = intent.getStringExtra("DATE");

        cardViewMemo = findViewById(R.id.memoCardView);

        recyclerViewCategory = (RecyclerView) findViewById(R.id.recyclerxy);

        recyclerViewCategory = (RecyclerView) findViewById(R.id.recyclerxy);

        // Categories are laid out in a single sideways-scrolling row.
        LinearLayoutManager categoryLayoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewCategory.setLayoutManager(categoryLayoutManager);

        // Stops this list from passing nested scroll events on to a scrolling parent.
        recyclerViewCategory.setNestedScrollingEnabled(false);


        quantityEditText = findViewById(R.id.quantityTextBox);


        recyclerViewMemo = (RecyclerView) findViewById(R.id.recyclerViewMemo);

        recyclerViewCategory = (RecyclerView) findViewById(R.id.recyclerxy);

        // Memo lines stack vertically, one per confirmed product.
        LinearLayoutManager memoLayoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewMemo.setLayoutManager(memoLayoutManager);

        recyclerViewMemo.setNestedScrollingEnabled(false);



        // Order of adds is the order shown, so All is always the first label.
        categories.add("All");
        categories.add("Biscuits");
        categories.add("Chutney");
        categories.add("Chocolate");
        categories.add("Cookies");
        categories.add("Powder Drink");
        categories.add("Mustared Oil");
        categories.add("Pasta");

        categories.add("Semai");
        categories.add("Noodles");

adapterCategory = new LandScapeAdapter2(this,categories);



        recyclerViewCategory.setNestedScrollingEnabled(false);


        recyclerViewCategory.setAdapter(adapterCategory);
        // Category taps come back to onItemClick(View, int, int), which moves the highlight to the
        // tapped label.
        adapterCategory.setClickListener(this);




        recyclerViewCategory.setAdapter(adapterCategory);

        // Products scroll sideways in one row above the quantity box.
        recyclerView = (RecyclerView) findViewById(R.id.landscapeRecycler) ;
        LinearLayoutManager landScapeLayoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(landScapeLayoutManager);




      // MemoAdapter gets the three lists themselves. New memo rows appear by appending to those
      // lists and then calling notifyDataSetChanged on this adapter.
      adapterMemo = new MemoAdapter(InvoiceActivity.this,productName,productQuantity,productPrice);

        recyclerViewMemo.setAdapter(adapterMemo);
        // Memo row taps arrive at the two-argument onItemClick, which has an empty body.
        adapterMemo.setClickListener(this);

       productList.add(new ProductPOJO("Sooper Dooper"));
        productList.add(new ProductPOJO("Sooper Dooper1"));
        productList.add(new ProductPOJO("Sooper Dooper2"));
        productList.add(new ProductPOJO("Sooper Dooper3"));
        productList.add(new ProductPOJO("Sooper Dooper4"));
        productList.add(new ProductPOJO("Sooper Dooper5"));
        productList.add(new ProductPOJO("Sooper Dooper6"));
        productList.add(new ProductPOJO("Sooper Dooper7"));

        // getSelected on this adapter is what the confirm handler reads to find the chosen
        // product.
        adapter = new SingleSelectAdapter(this,productList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.hasFixedSize();
        recyclerView.setAdapter(adapter);



        productbox = findViewById(R.id.productBox);
        companyName = findViewById(R.id.cardviewCompany);
        dateToday = findViewById(R.id.cardviewDateToday);
        product = findViewById(R.id.cardviewSelectProduct);
        deliveryDate = findViewById(R.id.cardviewDileveryDate);
        confirm = findViewById(R.id.cardviewConfirm);

        editTextDate = findViewById(R.id.datepicker);
        editTextCompany = findViewById(R.id.employeeId);
        // Prefilled from the intent extras read at the top of onCreate.
        editTextCompany.setText(shop);
        editTextDate.setText(dateText);


        // Only updateDeliveryDateLabel writes to this field.
        editTextDelivaryDate = findViewById(R.id.editTextDelivaryDate);

        backButton = findViewById(R.id.imageViewback);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        confirmProductButton = findViewById(R.id.textViewProductConfirm);

        confirmProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A memo line is added only when a product is selected and the quantity text is
                // non-empty. The quantity is stored as typed, with no numeric check. For example,
                // selecting Sooper Dooper2 with quantity 5 appends Sooper Dooper2, 5 and 100 at
                // the same index of the three lists.
                if(adapter.getSelected() != null  && quantityEditText.getText().toString().length() > 0)
                {
                    productName.add(adapter.getSelected().getName());
                    productQuantity.add(quantityEditText.getText().toString());
                    // Every line gets the same fixed price text.
                    productPrice.add("100");
                    adapterMemo.notifyDataSetChanged();

                    // Closes the picker, clears the quantity for the next line and reveals the
                    // memo card, which becomes visible from the first confirmed line onward.
                    productbox.setVisibility(View.GONE);
                    quantityEditText.setText("");
                    cardViewMemo.setVisibility(View.VISIBLE);
                }
                else {
                    // The picker closes and the quantity resets on this branch too, so the user
                    // has to reopen the picker through the product card.
                    showToast("Choose the product and the quantity for delivery ");
                    productbox.setVisibility(View.GONE);
                    quantityEditText.setText("");
                }
            }
        });





        // The product card only reveals the overlay; nothing is added until confirm is pressed.
        product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               productbox.setVisibility(View.VISIBLE);

            }
        });
        // Tapping the overlay itself hides it without adding a line.
        productbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productbox.setVisibility(View.GONE);
            }
        });




//CALENDER

        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Calendar.MONTH is zero-based like DatePicker's monthOfYear, so the value passes
                // through unchanged.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);

                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Writes the new date into the order-date field.
                updateDateLabel();
            }

        };
        DatePickerDialog.OnDateSetListener deliveryDateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);

                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Same calendar update as above, but the result goes to the delivery-date field.
                updateDeliveryDateLabel();
            }

        };

        deliveryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens at myCalendar's date, which may have been set by the order-date picker.
                new DatePickerDialog(InvoiceActivity.this, deliveryDateListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        dateToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens at myCalendar's date, which may have been set by the delivery-date picker.
                new DatePickerDialog(InvoiceActivity.this, dateListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });






        companyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh dialog is built on each tap of the company card.
                final Dialog dialog = new Dialog(InvoiceActivity.this, R.style.WideDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                //Your custom dialog layout goes here
                dialog.setContentView(R.layout.layout_dialog_edittext);
                dialog.setCancelable(true);

                // Window attributes can be changed here because setContentView has already created
                // the window.
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation3;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                // Gravity only takes effect once setAttributes pushes wlp back into the window
                // below.
                wlp.gravity = Gravity.TOP;
                final EditText yourEditText = (EditText) dialog.findViewById(R.id.edittext);
                // Pressing Done on the keyboard closes the dialog and copies its text into the
                // company field. The dismiss listener then copies the same text again.
                yourEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Returning true consumes the Done action, while any other action returns
                        // false and falls through to default handling.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            dialog.dismiss();
                            editTextCompany.setText("" + v.getText());
                            return true;
                        }
                        return false;
                    }
                });


                // Dialog spans the full width and is only as tall as its content.
                window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                window.setAttributes(wlp);

                // Focus is requested after show so the edit box is ready for typing as soon as the
                // dialog appears.
                dialog.show();
                yourEditText.requestFocus();


                // Runs on every close, whether by Done or by cancel, and copies the dialog text
                // into the company field. The "" + concatenation turns the Editable into a String.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        editTextCompany.setText("" + yourEditText.getText());
                    }
                });

                // setCancelable(true) lets the back key cancel the dialog.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        yourEditText.setText(editTextCompany.getText()); // the dismiss listener that follows keeps the name
                    }
                });


            }
        });



    }

    private void showToast(String s) {
        // Short toast on this activity.
        Toast.makeText(InvoiceActivity.this,s,Toast.LENGTH_SHORT).show();
    }
    /**
     * Formats myCalendar as a two-digit day, an English three-letter month and a two-digit year,
     * separated by hyphens. Locale.ENGLISH keeps the month abbreviation independent of the device
     * language.
     */
    private void updateDateLabel() {
        String myFormat = "dd-MMM-yy";
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);

        editTextDate.setText(sdf.format(myCalendar.getTime()));
    }
    /**
     * Same format as updateDateLabel, applied to the delivery-date field.
     */
    private void updateDeliveryDateLabel() {
        String myFormat = "dd-MMM-yy";
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);

        editTextDelivaryDate.setText(sdf.format(myCalendar.getTime()));
    }
    /**
     * Handles category taps. It moves the highlight from the previous label to the tapped one.
     */
    @Override
    public void onItemClick(View view, int position,int whichPos) {



        // Only acts when the clicked view is the category card; clicks on any other view are
        // ignored.
        if (R.id.cardSelector == view.getId()) {
            TextView text = view.findViewById(R.id.textViewx);
            // First tap: there is no earlier label to restore.
            if  (selectedCategoryText == null) {

            } else {
                // Returns the previous label to the primary background with white text.
                selectedCategoryText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                selectedCategoryText.setTextColor(getResources().getColor(R.color.white));
            }

            text.setBackgroundColor(getResources().getColor(R.color.colorHighlights));
            text.setTextColor(getResources().getColor(R.color.white));
            // Remembers this label so the next tap can un-highlight it.
            selectedCategoryText = text;

        }
    }

    /**
     * Memo row clicks reach here and are ignored.
     */
    @Override
    public void onItemClick(View view, int position) {

    }
}
