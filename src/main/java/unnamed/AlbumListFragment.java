package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ok.man.picchooser.Chen;
import com.xinlan.imageeditlibrary.R;

import java.util.ArrayList;
import java.util.List;

public class AlbumListFragment extends Fragment{

	@Override
	public View onCreateView(
			@NonNull LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_yue, null);
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		view.findViewById(R.id.main_back_icon).setOnClickListener(v -> getActivity().finish());
		Cursor cursor = null;
		try {
			String[] projection = new String[] {
					MediaStore.Images.Media.DATA,
					MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
					MediaStore.Images.Media.BUCKET_ID
			};
			ContentResolver resolver = getActivity().getContentResolver();
			// Sorting by album name, then album id, keeps each album's rows next to each other, even
			// when two albums share a name. Newest first within an album means the first row of an
			// album, whose path is kept, is its most recently modified image.
			cursor = resolver.query(Media.EXTERNAL_CONTENT_URI, projection, null, null, Media.BUCKET_DISPLAY_NAME + " ASC, " + Media.BUCKET_ID + " ASC, " + Media.DATE_MODIFIED + " DESC");
			List<AlbumInfo> albums = new ArrayList<>();
			AlbumInfo album = null;
			if(cursor != null){
				if(cursor.moveToFirst()) {
					// Rows are sorted by album, so consecutive rows of the same album id are counted
					// together; an album's name may be shared or missing.
					while (!cursor.isAfterLast()) {
						// Column indexes follow the projection: 0 is the path, 1 the album name
						// and 2 the album id.
						if(album == null || album.id != cursor.getInt(2)) {
							album = new AlbumInfo(cursor.getString(1), cursor.getString(0), "", cursor.getInt(2));
							albums.add(album);
						}else{
							album.count ++;
						}
						cursor.moveToNext();
					}
				}
			}
			// With no images at all the screen closes instead of showing an empty grid.
			if(albums.isEmpty()){
				Toast.makeText(getActivity(), R.string.no_images, Toast.LENGTH_SHORT).show();
				getActivity().finish();
			}else{
				GridView grid = view.findViewById(R.id.grid);
				grid.setAdapter(new AlbumAdapter(getActivity(), albums));
				// pos indexes albums directly because the adapter was built from the same list.
				grid.setOnItemClickListener((parent, v, pos, id)->((Chen)getActivity()).openAlbum(albums.get(pos).path));
			}
		}catch(Exception e){
			// A query or row that cannot be read, such as without permission, ends as no images.
			Toast.makeText(getActivity(), R.string.no_images, Toast.LENGTH_SHORT).show();
			getActivity().finish();
		}finally{
			if(cursor != null) cursor.close();
		}
	}
}
