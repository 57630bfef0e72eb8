/*
 * Shows each ImageFolder as a row with its first image, its name and its image count, and passes
 * row taps to a listener along with the adapter position. The folder list is kept by reference, so
 * changes to it appear only after the caller notifies the adapter. Pictures are drawn through the
 * image loader that FilePickerUtil holds, and rows show no picture while no loader is set.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.imagepicker.bean.ImageFolder;
import com.zenvaro.renbedex.R;

import java.util.List;

import picker.FilePickerUtil;

/** Rows of the picker's folder list: first image, folder name and image count. */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.Holder> {
    /**
     * Read live by getItemCount and onBindViewHolder; the constructor stores the caller's list as
     * given.
     */
    private final List<ImageFolder> folders;
    private OnItemClickListener itemClickListener;

    public FolderAdapter(List<ImageFolder> folders) {
        this.folders = folders;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ImageFolder folder = folders.get(position);
        holder.name.setText(folder.name);
        holder.count.setText(String.valueOf(folder.images.size()));
        // An empty folder would fail on get(0), so the thumbnail is skipped. A recycled row then
        // keeps whatever its ImageView last showed.
        if (FilePickerUtil.getImageLoader() != null && !folder.images.isEmpty()) {
            FilePickerUtil.getImageLoader().loadInto(holder.image, folder.images.get(0), null);
        }
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The position is read when the click happens, not captured at bind time, so it
                // accounts for moves made since binding. It is NO_POSITION (-1) while the row is
                // being removed.
                itemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView count;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.folder_name);
            count = itemView.findViewById(R.id.count);
        }
    }
}
