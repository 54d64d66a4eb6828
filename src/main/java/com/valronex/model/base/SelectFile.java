package com.valronex.model.base;

import android.content.Context;

import com.valronex.adapter.FileAdapter;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The files of one form field: the server's attachment links (http URLs) and picked local paths,
 * shown by a FileAdapter over the same list. Only the local files are uploaded, each as a part
 * named by the field id.
 */
public class SelectFile {
    private static final String HOST = "http://oa.example:8086";
    private String id;
    private ArrayList<String> files = new ArrayList<>();
    private FileAdapter photoAdapter;

    // showDel: whether the pager opened from the thumbnails may delete photos.
    public SelectFile(Context context, String id, boolean showDel) {
        this.id = id;
        photoAdapter = new FileAdapter(context, files, id, showDel);
    }

    /**
     * value is the field's value, the ids of its attachments separated by ","; params maps each
     * attachment id to its link "/filedownload.do?attachid=<id>&...&filename=<name>".
     */
    public void addFiles(String value, Map<String, String> params) {
        if (value == null) {
            return;
        }
        for (String attachid : value.split(",")) {
            String link = params.get(attachid.trim());
            if (link != null) {
                files.add(link.startsWith("http") ? link : HOST + link);
            }
        }
    }

    // Adds picked local paths; null adds nothing.
    public void addFiles(List<String> paths) {
        if (paths != null) {
            files.addAll(paths);
        }
    }

    public FileAdapter getPhotoAdapter() {
        return photoAdapter;
    }

    public List<String> getSelectedFiles() {
        return files;
    }

    public String getId() {
        return id;
    }

    // Adds each local file as a part named by the field id.
    public void getDataPart(MultipartBody.Builder builder) {
        for (String path : files) {
            if (path.startsWith("http")) {
                continue;
            }
            File file = new File(path);
            String type = URLConnection.guessContentTypeFromName(file.getName());
            if (type == null) {
                type = "application/octet-stream";
            }
            builder.addFormDataPart(id, file.getName(), RequestBody.create(MediaType.parse(type), file));
        }
    }
}
