/*
 * Binds a list of AlbumFile entries to grid tiles whose height is fixed by the constructor. A
 * path-less entry at position 0 is drawn as the camera icon. Any other entry is loaded with Glide:
 * from a MediaStore content Uri on API 29 and above, otherwise straight from its file path. Each
 * tile's click passes the adapter position to itemListener.
 */
package com.solnovik.album;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import storage.FileStorage;

import g3.ImageConfig;
import g3.ImageLoader;

import java.io.File;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter {

    public final int itemHeight;

    /**
     * Assigned directly by the activity; while it is null the grid shows no items.
     */
    public List<AlbumFile> files;

    public OnAlbumItemListener itemListener;

    public AlbumAdapter(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder vh = (AlbumViewHolder) holder;
        AlbumFile albumFile = files.get(position);

        // Only index 0 is checked, so an empty path at any other position goes through the normal
        // image load.
        if (position == 0 && TextUtils.isEmpty(albumFile.getPath())) {
            vh.imageView.setImageResource(R.drawable.ic_camera);
        } else {
            Uri uri = null;
            // Creates a default shared ImageLoader instance on the first bind if none exists yet.
            if (ImageLoader.instance == null) {
                ImageConfig.Builder builder = new ImageConfig.Builder(null);
                ImageLoader.instance = new ImageConfig(builder);
            }
            ImageView imageView = vh.imageView;
            if (Build.VERSION.SDK_INT >= 29) {
                Context context = imageView.getContext();
                String path = albumFile.getPath();
                // 通过媒体库查询图片对应的 content Uri
                Cursor cursor = context.getContentResolver()
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ",
                        new String[]{path}, null);
                // The _data column is matched against the file path, and the first row's _id
                // identifies the image.
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    Uri baseUri = Uri.parse("content://media/external/images/media");
                    // Closed as soon as the id is read, before the Uri is built.
                    cursor.close();
                    uri = Uri.withAppendedPath(baseUri, "" + id);
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Used when the media store has no row. An existing file is turned into a Uri
                    // by FileStorage; a missing file leaves uri null.
                    File file = new File(path);
                    if (file.exists()) {
                        uri = FileStorage.fileToUri(context, file);
                    }
                }
                // With no Uri, no load is started and the view is left as it is.
                if (uri != null) {
                    // The application context ties the request to the app's lifecycle rather than
                    // the activity's. The placeholder shows while loading and on error.
                    Glide.with(imageView.getContext().getApplicationContext()).load(uri)
                            .error(R.mipmap.album_placeholder).placeholder(R.mipmap.album_placeholder).into(imageView);
                }
            } else {
                Glide.with(imageView.getContext().getApplicationContext()).load(albumFile.getPath())
                        .error(R.mipmap.album_placeholder).placeholder(R.mipmap.album_placeholder).into(imageView);
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item_layout, parent, false);
        ViewGroup.LayoutParams params = root.getLayoutParams();
        // Every tile gets the same height, which the activity computes from the screen width.
        params.height = itemHeight;
        root.setLayoutParams(params);
        return new AlbumViewHolder(root);
    }

    public void setOnAlbumItemListener(OnAlbumItemListener listener) {
        this.itemListener = listener;
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.album_image);

            // getAdapterPosition gives the holder's current position, which can be -1
            // (NO_POSITION) while the list is changing. itemListener must be set before any click.
            itemView.setOnClickListener(v -> itemListener.onAlbumItemClick(getAdapterPosition()));
        }
    }

    public interface OnAlbumItemListener {
        void onAlbumItemClick(int position);

    }
}
