/*
 * Shows one cashier's name, the last four characters of their id and a QR code drawn from the
 * encrypted string passed in the intent, with the app logo in its centre. onCreate decodes the
 * logo and reads the "addCashier" and "encryptingCode" extras before initViews builds the screen,
 * because createQrCode needs all three. The edit control hands the same two extras to
 * EditorCashier and closes this screen, and the back control just closes it.
 */
package com.lorroren.ui.manager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorroren.R;
import com.lorroren.base.BaseActivity;
import com.lorroren.base.BaseApp;
import com.lorroren.data.model.CashierInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class CashierDetails extends BaseActivity implements OnClickListener {

      private CashierInfo cashier;

      private String encryptingCode;

      private TextView nameText;

      private TextView codeText;

      private ImageView qrImageView;

      private Button backButton;

      private ImageView editButton;

      private Bitmap qrBitmap;

      private Bitmap logoBitmap;

      /**
       * Opaque ARGB colour that createQrCode writes for set QR modules.
       */
      int darkColor = 0xff000000;
      int lightColor = 0xffffffff;

      /**
       * Resizes a bitmap to a square of scale*2 pixels per side and stretches it if it is not
       * square. For example, a 120x80 logo with scale 30 gets factors 0.5 and 0.75, which gives
       * 60x60.
       */
      public static Bitmap scaleLogo(Bitmap mBitmap, int scale) {
            int mWidth = mBitmap.getWidth();
            int mHeight = mBitmap.getHeight();
            Matrix mMartix = new Matrix();
            float mScaleWidth = ((float) scale * 2) / mWidth;
            float mScaleHeight = ((float) scale * 2) / mHeight;
            // 按照指定的比例缩放
            mMartix.setScale(mScaleWidth, mScaleHeight);
            return Bitmap.createBitmap(mBitmap, 0, 0, mWidth, mHeight, mMartix, false);
      }

      private void initViews() {
            nameText = (TextView) findViewById(R.id.casheir_name);
            nameText.setText(cashier.getCashierName());

            codeText = (TextView) findViewById(R.id.cashier_code);
            // Keeps only the last four characters; an id shorter than four characters makes
            // substring throw StringIndexOutOfBoundsException.
            String code = cashier.getCashierId().substring(cashier.getCashierId().length() - 4, cashier.getCashierId().length());
            codeText.setText(code);

            backButton = (Button) findViewById(R.id.back);
            backButton.setOnClickListener(this);

            editButton = (ImageView) findViewById(R.id.edit);
            editButton.setOnClickListener(this);

            qrImageView = (ImageView) findViewById(R.id.qriamge);

            qrBitmap = null;
            // No QR is drawn for a null or empty code, and an encoding failure is only printed. In
            // both cases the image view keeps whatever the layout gave it.
            try {
                  if ((encryptingCode != null) && (!encryptingCode.equals(""))) {
                        qrBitmap = createQrCode(encryptingCode, logoBitmap);
                  }
            } catch (WriterException e) {
                  e.printStackTrace();
            }

            if (qrBitmap != null) {
                  qrImageView.setImageBitmap(qrBitmap);
            }
      }

      /**
       * EditorCashier reads the cashier back from the same "addCashier" key. Finishing here means
       * that a successful edit, which opens a new CashierDetails, does not leave two copies
       * stacked.
       */
      private void openEditor() {
            Intent it = new Intent();
            it.putExtra("addCashier", cashier);
            it.putExtra("encryptingCode", encryptingCode);
            it.setClass(this, EditorCashier.class);
            startActivity(it);
            finish();
      }

      public Bitmap createQrCode(String string, Bitmap logoImage) throws WriterException {

            // Shrinks the logo to 60x60 so every logo index read inside the centre window below
            // stays in range.
            logoImage = scaleLogo(logoImage, 30);

            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            // Level H is ZXing's strongest error correction level, which helps the code stay
            // readable while its centre is covered by the logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            MultiFormatWriter QRC = new MultiFormatWriter();

            // 生成模点阵
            BitMatrix bm = QRC.encode(string, BarcodeFormat.QR_CODE, 400, 400, hints);

            int qrcWidth = bm.getWidth();
            int qrcHeight = bm.getHeight();
            int halfW = qrcWidth / 2;
            int halfH = qrcHeight / 2;

            // 遍历模点阵
            int[] pixels = new int[qrcWidth * qrcHeight];
            // Fills the array row by row at index y*width+x. Pixels strictly within 30 of the
            // centre take logo pixels instead of QR modules: with width 400, halfW is 200, so x
            // runs from 171 to 229 and reads logo columns 1 to 59. Other pixels get darkColor for
            // set modules. Unset modules stay 0, which is fully transparent in ARGB_8888.
            for (int y = 0; y < qrcHeight; y++) {
                  for (int x = 0; x < qrcWidth; x++) {
                        if (x > halfW - 30 && x < halfW + 30 && y > halfH - 30 && y < halfH + 30) { // 二维码中间加上logo
                              pixels[y * qrcWidth + x] = logoImage.getPixel(x - halfW + 30, y - halfH + 30);
                        } else {
                              if (bm.get(x, y)) {
                                    pixels[y * qrcWidth + x] = darkColor;
                              }
                        }

                  }
            }
            Bitmap qrcImage = Bitmap.createBitmap(qrcWidth, qrcHeight, Bitmap.Config.ARGB_8888);
            qrcImage.setPixels(pixels, 0, qrcWidth, 0, 0, qrcWidth, qrcHeight);
            return qrcImage;
      }

      @Override
      public void onClick(View view) {
            switch (view.getId()) {
                  case R.id.back:
                        finish();
                        break;

                  case R.id.edit:
                        openEditor();
                        break;
            }
      }

      @Override
      protected void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            BaseApp.getInstance().addActivity(this);
            setContentView(R.layout.merchant_cashierdetails);

            // Decoded before initViews, which passes it into createQrCode.
            logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);

            Intent intent = getIntent();
            cashier = (CashierInfo) intent.getSerializableExtra("addCashier");

            encryptingCode = intent.getStringExtra("encryptingCode");
            initViews();
      }
}
