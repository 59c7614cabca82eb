/*
 * Handles the picture picker result for CreateMessageActivity. The chosen content is streamed into
 * a cache file, and imagePath and imageAttached are set only after the copy succeeds. The file is
 * then loaded into photoView, and CreateMessageImageCallback receives the outcome.
 */
package com.applovin.impl.sdk.ad;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import police.speed.gps.antiradar.CreateMessageActivity;
import police.speed.gps.antiradar.CreateMessageImageCallback;

/**
 * Lambda holder the app builds under this name: CreateMessageActivity's picture picker result. The
 * picture is copied into the cache (one fixed file, each pick overwrites it), marked as attached
 * and shown in photoView.
 */
public final class h implements ActivityResultCallback<ActivityResult> {
    public final CreateMessageActivity activity;

    public h(CreateMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled pick or a result without a URI leaves the earlier attachment as it was.
        if (data == null || data.getData() == null) {
            return;
        }
        File file = new File(activity.getCacheDir() + File.separator + "123456.jpg");
        // If openInputStream gives null, in.read throws a NullPointerException, which is caught
        // along with I/O errors; either failure returns before the activity fields change.
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            return;
        }
        activity.imagePath = file.getAbsolutePath();
        activity.imageAttached = true;
        // With onlyScaleDown, only pictures bigger than 2048 pixels are shrunk, and smaller ones
        // load at their own size.
        Picasso.get().load(Uri.fromFile(file)).resize(2048, 2048).onlyScaleDown()
                .into(activity.photoView, new CreateMessageImageCallback(activity));
    }
}
