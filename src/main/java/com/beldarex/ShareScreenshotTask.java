/*
 * Captures the editor's work area, saves it as an image file and opens the share screen with the
 * saved path. onPreExecute draws editWorkView into a bitmap and shows the progress dialog.
 * doInBackground hands that bitmap to ImageSaver off the main thread. onPostExecute dismisses the
 * dialog, starts ShareActivity with the path under "IMG_PATH" and finishes the editor.
 */
package com.beldarex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;

import common.helper.util.ImageSaver;

import com.velrenix.womensaree.activity.ShareActivity;

class ShareScreenshotTask extends AsyncTask<Void, Void, String> {

        private Bitmap shareBitmap;

        final SuitEditorAdjActivity activity;

        ShareScreenshotTask(SuitEditorAdjActivity activity){
            this.activity = activity;
        }

        @Override
        protected String doInBackground(Void... params) {
            if (shareBitmap != null && !shareBitmap.isRecycled()){
               return ImageSaver.saveBitmap(shareBitmap,activity,null);
            }
            // With no usable bitmap an empty path is returned, so ShareActivity still starts but
            // receives an empty IMG_PATH.
            return "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.editWorkView.invalidate();
            // Same size as editWorkView. Drawing the view onto it captures the image, stickers and
            // background together; it is drawn here on the UI thread, and only saved in the background.
            shareBitmap = Bitmap.createBitmap(activity.editWorkView.getWidth(), activity.editWorkView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shareBitmap);
            activity.editWorkView.draw(canvas);
            activity.progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            activity.progressDialog.dismiss();

            Intent shareIntent = new Intent(activity,ShareActivity.class);
            shareIntent.putExtra("IMG_PATH",""+s);
            activity.startActivity(shareIntent);
            activity.finish();
        }
    }
