/*
 * Shows the employee id passed in the "EMP_ID" extra as text and as a QR code image. ZXing's
 * QRCodeWriter encodes the id into a black-and-white BitMatrix, and toBitmap copies that matrix
 * into an Android Bitmap pixel by pixel. When the id is missing or blank, only a message is shown
 * and no image is made. If encoding fails, the id stays readable with a note under it.
 */
package com.lanvovia.app.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvovia.app.R;

/**
 * Shows the office id passed as "EMP_ID" as a QR code, with the id as text under it.
 */
public class MyQrCodeActivity extends AppCompatActivity {

    ImageView imageViewQrCode, backButton;
    TextView textViewEmpId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_my_qr_code);

        imageViewQrCode = findViewById(R.id.imageViewQrCode);
        textViewEmpId = findViewById(R.id.textViewEmpId);
        backButton = findViewById(R.id.imageViewback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        String empId = getIntent().getStringExtra("EMP_ID");
        // A null extra and a whitespace-only id are both treated as missing; the early return
        // leaves the image view empty.
        if (empId == null || empId.trim().isEmpty()) {
            textViewEmpId.setText("No employee id");
            return;
        }
        textViewEmpId.setText(empId);

        try {
            // The requested size is 512 by 512, and toBitmap reads the real size back from the
            // matrix instead of assuming it.
            imageViewQrCode.setImageBitmap(toBitmap(new QRCodeWriter().encode(empId, BarcodeFormat.QR_CODE, 512, 512)));
        } catch (WriterException e) {
            textViewEmpId.setText(empId + "\n(QR code could not be made)");
        }
    }

    private Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // One int per module, stored row by row: with width 512, the point (3, 2) lands at index 2
        // * 512 + 3 = 1027.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // RGB_565 has no alpha channel and uses two bytes per pixel, which is enough for pure
        // black and white.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        // A stride equal to width means the rows sit directly after one another in the array,
        // matching the index computed above.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
