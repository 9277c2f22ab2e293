/*
 * Opens the news detail screen for an id passed as the "newsId" extra and checks what it shows
 * from the "news-details" record. launch idles until loading ends and requires the progress bar to
 * be hidden afterward, for a found item and a missing one alike. The title goes to labelText, and
 * the description, parsed as HTML, goes to valueText with clickable links.
 */
package com.vallero.apps.clanartegamer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.vallero.apps.clanartegamer.R;

import app.TestSupport;
import app.auth.ClanUtilsKt;
import app.ui.binding.AdLayoutBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    private static NewsDetailActivity launch(String newsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("newsId", newsId);
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        TestSupport.idle();
        // Checked on every launch, so a missing item must also end the loading state.
        assertEquals(View.GONE, activity.findViewById(R.id.loadingProgressBar).getVisibility());
        return activity;
    }

    @Test
    public void showsTheTitleAndTheDescriptionWithClickableLinks() {
        Map<String, Object> news = new HashMap<>();
        news.put("title", "Nuevo torneo");
        news.put("description", "Lee <a href=\"https://news.example/bases\">las bases</a>");
        news.put("type", 2);
        ClanUtilsKt.getDatabaseReference().child("news-details/n1").setValue(news);
        AdLayoutBinding binding = NewsDetailActivity.getBinding(launch("n1"));

        assertEquals("Nuevo torneo", binding.labelText.getText().toString());
        // The anchor tag is dropped from the text, leaving "Lee las bases", 13 characters.
        assertEquals("Lee las bases", binding.valueText.getText().toString());
        // Spans are read over the whole 13-character text; the link span keeps the href.
        URLSpan[] links = ((Spanned) binding.valueText.getText()).getSpans(0, 13, URLSpan.class);
        assertEquals("https://news.example/bases", links[0].getURL());
        // LinkMovementMethod is what makes the spans respond to taps.
        assertTrue(binding.valueText.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void aMissingItemLeavesTheTexts() {
        // Nothing is seeded under n2, so both text views keep their empty initial text.
        AdLayoutBinding binding = NewsDetailActivity.getBinding(launch("n2"));
        assertEquals("", binding.labelText.getText().toString());
        assertEquals("", binding.valueText.getText().toString());
    }
}
