/*
 * Shows one image from a list: show turns each entry into text and passes the list and index as
 * extras. onCreate reads them back, captions the image with its one-based place, the count and its
 * URL, and loads it at 320 by 320.
 */
package com.dormevio.zhiyue.android.view.activity.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;

import java.util.ArrayList;
import java.util.List;

/** The full-screen image browser: shows the image at the index it was opened with. */
public class ImageBrowser extends Activity {
    public static void show(Activity activity, List imageUrls, int position, Object title, Object text, Object link, boolean share) {
        ArrayList<String> urls = new ArrayList<>();
        for (Object url : imageUrls) {
            // String.valueOf makes a null entry the text "null" instead of failing.
            urls.add(String.valueOf(url));
        }
        activity.startActivity(new Intent(activity, ImageBrowser.class).putStringArrayListExtra("urls", urls).putExtra("position", position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_info_page);
        List<String> urls = getIntent().getStringArrayListExtra("urls");
        int position = getIntent().getIntExtra("position", 0);
        ((TextView) findViewById(R.id.info_text)).setText((position + 1) + "/" + urls.size() + " " + urls.get(position));
        ZhiyueApplication.getInstance().getImageLoader().loadImage(urls.get(position), 320, 320, (ImageView) findViewById(R.id.info_image), null);
    }
}
