/*
 * Backs the picker's image grid. Each cell loads its image through FilePickerUtil's loader and,
 * when the current options allow multiple selection, shows a mark whose selected state follows
 * membership in selectedImages. Tapping the mark runs toggle, which edits that shared list in
 * place, redraws the cell and hands the whole list to the SelectionChangeListener. Tapping
 * elsewhere on the cell goes to the item listener. selectedImages belongs to the caller and is
 * mutated here, so both sides see the same selection.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.imagepicker.bean.ImageInfo;
import com.zenvaro.renbedex.R;

import java.util.ArrayList;
import java.util.List;

import picker.FilePickerUtil;
import picker.ImagePickerOptions;

/**
 * The picker's image grid. A tap on a cell goes to the item listener; in multi-select mode the
 * corner mark adds or removes the image, up to the options' maxCount.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.Holder> {

    public interface SelectionChangeListener {
        void onSelectionChanged(ArrayList<ImageInfo> selectedImages);
    }

    private List<ImageInfo> images;
    /**
     * Shared with the caller and edited in place by toggle. Membership is tested with contains, so
     * it depends on ImageInfo's equality.
     */
    private final ArrayList<ImageInfo> selectedImages;
    private final SelectionChangeListener selectionListener;
    private OnItemClickListener itemClickListener;

    public ImageGridAdapter(List<ImageInfo> images, ArrayList<ImageInfo> selectedImages,
                            SelectionChangeListener selectionListener) {
        // A null list is replaced by an empty one, so a grid built without images shows zero
        // cells.
        this.images = images != null ? images : new ArrayList<ImageInfo>();
        this.selectedImages = selectedImages;
        this.selectionListener = selectionListener;
    }

    public void setImages(List<ImageInfo> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list, such as
     * NO_POSITION.
     */
    public ImageInfo getItem(int position) {
        return images.get(position);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ImageInfo image = images.get(position);
        if (FilePickerUtil.getImageLoader() != null) {
            FilePickerUtil.getImageLoader().loadInto(holder.image, image, null);
        }
        ImagePickerOptions options = FilePickerUtil.getInstance().getOptions();
        // The mark is hidden in single-select mode and also when no options are set. toggle reads
        // options.maxCount, and it is reached only through a tap on this mark.
        holder.check.setVisibility(options == null || options.isSingleSelect() ? View.GONE : View.VISIBLE);
        holder.check.setSelected(selectedImages.contains(image));
        holder.check.setOnClickListener(v -> toggle(holder.getAdapterPosition()));
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    private void toggle(int position) {
        ImageInfo image = images.get(position);
        ImagePickerOptions options = FilePickerUtil.getInstance().getOptions();
        if (selectedImages.contains(image)) {
            selectedImages.remove(image);
        } else if (selectedImages.size() >= options.maxCount) {
            if (options.onMaxReached != null) {
                options.onMaxReached.run();
            }
            return;
        } else {
            selectedImages.add(image);
        }
        // Redraws only this cell so its mark shows the new state, then passes the same mutable
        // list to the listener.
        notifyItemChanged(position);
        selectionListener.onSelectionChanged(selectedImages);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView check;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            check = itemView.findViewById(R.id.check);
        }
    }
}
