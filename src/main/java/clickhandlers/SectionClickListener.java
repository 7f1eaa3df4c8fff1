package clickhandlers;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.section.ColorSectionDialog;
import com.solnovik.hilighting.section.ColorfulFragment;
import com.solnovik.hilighting.section.SectionAdapter;
import com.solnovik.hilighting.section.SectionPaletteFragment;

/**
 * A click handler that passes the click to the object that created it; what it calls depends on
 * that object's type. Preset cell: it becomes the checked one and is reported. Colourful page: the
 * custom button opens the colour-section dialog on the stored set. Section palette: the shake
 * button.
 */
public class SectionClickListener implements View.OnClickListener {
    public final Object target;

    public SectionClickListener(Object target) {
        this.target = target;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onClick(View v) {
        if (target instanceof SectionAdapter.SectionViewHolder) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) target;
            int position = holder.getAdapterPosition();
            if (!(v.getParent() instanceof RecyclerView) || position == RecyclerView.NO_POSITION) {
                return;
            }
            SectionAdapter adapter = (SectionAdapter) ((RecyclerView) v.getParent()).getAdapter();
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onClick(v, position);
            }
        } else if (target instanceof ColorfulFragment) {
            ColorfulFragment fragment = (ColorfulFragment) target;
            ColorSectionDialog dialog = new ColorSectionDialog();
            Bundle args = new Bundle();
            args.putInt("section", fragment.section);
            if (fragment.sectionBean != null) {
                args.putIntArray("colors", fragment.sectionBean.getColors());
            }
            dialog.setArguments(args);
            dialog.show(fragment.getChildFragmentManager(), "section");
        } else if (target instanceof SectionPaletteFragment) {
            SectionPaletteFragment fragment = (SectionPaletteFragment) target;
            if (fragment.listener != null) {
                fragment.listener.onShake();
            }
        }
    }
}
