/*
 * Turns a tap on an emotion grid cell into an onEmotionClick call on the listener of the page's
 * EmotionLayout. The emotion's name comes from EmotionRegistry, looked up by the row id and the
 * page type.
 */
package app.emotion.listener;

import android.view.View;
import android.widget.AdapterView;

import com.valbetor.find.widget.EmotionLayout;

import app.draft.editor.EmotionRegistry;

public class EmotionItemClickListener implements AdapterView.OnItemClickListener {

    public final EmotionLayout.EmotionPage holder;

    public EmotionItemClickListener(EmotionLayout.EmotionPage holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The key is the row id cast to int, not the adapter position. The same int is passed on
        // with the name.
        String name = EmotionRegistry.getName((int)id, EmotionLayout.EmotionPage.getPageType(holder));
        // With no listener registered the tap is dropped. The getter is called again for the
        // actual call.
        if (EmotionLayout.getListener(holder.emotionLayout) != null) {
            EmotionLayout.getListener(holder.emotionLayout).onEmotionClick(name, (int)id);
        }
    }
}
