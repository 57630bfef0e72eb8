/*
 * Declares a binding with three text views and four variables: a title, a subtitle, a Section and
 * an ObservableField of Section. Subclasses implement the abstract setters to fill these protected
 * fields, and the getters only read them back, returning null before anything is set.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.renbedex.model.video.Section;

public abstract class VideoInfoBinding extends ViewDataBinding {
    public final AppCompatTextView primaryLabel;
    public final AppCompatTextView secondaryLabel;
    public final AppCompatTextView tertiaryLabel;
    protected String title;
    protected String subtitle;
    protected Section section;
    /**
     * Held apart from section, so the two can differ; nothing in this class keeps them in step.
     */
    protected ObservableField<Section> sectionField;
    protected VideoInfoBinding(Object localFieldCount, View root, int _alias
        , AppCompatTextView primaryLabel
        , AppCompatTextView secondaryLabel
        , AppCompatTextView tertiaryLabel
        ) {
        super(localFieldCount, root, _alias);
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.tertiaryLabel = tertiaryLabel;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Section getSection() {
        return section;
    }

    public ObservableField<Section> getSectionField() {
        return sectionField;
    }

    public abstract void setTitle(String title);

    public abstract void setSection(Section section);

    public abstract void setSectionField(ObservableField<Section> sectionField);

    public abstract void setSubtitle(String subtitle);

}
