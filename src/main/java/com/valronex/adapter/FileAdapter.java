/*
 * Shows attachment paths, either remote URLs or local files, as RecyclerView thumbnails.
 * onBindViewHolder derives a suffix and a name from each path: images are loaded with Glide, while
 * mp4 files and other files get fixed icons. Tapping an image opens PagerActivity for result with
 * the whole list. Tapping any other file opens it, and remote files are first downloaded into an
 * "mqt" folder on external storage by downAndOpenfile, which then hands off to openFile. id and
 * isShowDel are only passed on to the pager.
 */
package com.valronex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.valronex.R;
import com.valronex.audio.VideoPlayerActivity;
import com.valronex.base.utils.PicUtil;
import com.valronex.base.utils.ToastUtil;
import com.valronex.photo.PagerActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.PhotoViewHolder>{
    /**
     * The constructor keeps the caller's list by reference, so the owner's changes appear after it
     * notifies the adapter.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    public static final int REQUEST_CODE_AD = 1;
    public static final int REQUEST_CODE_PV = 2;
    private String id;

    boolean isShowDel = true;
    public FileAdapter(Context mContext, ArrayList<String> photoPaths,String id,boolean isShowDel) {
        this.photoPaths = photoPaths;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.id = id;
        this.isShowDel = isShowDel;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_photo, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        String path = photoPaths.get(position);
        // The suffix is the text after the last dot, and the name is the text after the last "=".
        // For a path ending "attachid=report.doc" they are "doc" and "report.doc". With no "=",
        // lastIndexOf gives -1 and the name is the whole path.
        final String suffix = path.substring(path.lastIndexOf(".")+1,path.length());
        final String name = path.substring(path.lastIndexOf("=")+1,path.length());
        Log.d("suffix",suffix);
        if (PicUtil.isImage(suffix)){
            Uri uri = null;
            if (path.startsWith("http")){
                // Remote image URLs are rewritten from the filedownload.do endpoint to
                // static/action/Down before loading; local paths become file URIs.
                String downloadUrl = photoPaths.get(position).replace("filedownload.do", "static/action/Down");
                Log.d("filedownload",downloadUrl);
                uri = Uri.parse(downloadUrl);
            }else {
                uri = Uri.fromFile(new File(path));
            }
            // thumbnail(0.1f) shows a tenth-size version first. DiskCacheStrategy.ALL caches both
            // the source and the resized image, so rebinding a row does not fetch it again.
            Glide.with(mContext)
                    .load(uri)
                    .centerCrop()
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_photo_black_48dp)
                    .error(R.drawable.ic_broken_image_black_48dp)
                    .into(holder.ivPhoto);
        }else {
            // Only the suffix picks the icon: "mp4" in any letter case gets the video icon, and
            // every other non-image gets the document icon.
            if (suffix.equalsIgnoreCase("mp4")){
                holder.ivPhoto.setImageResource(R.drawable.video_windowsmedia);
            }else {
                holder.ivPhoto.setImageResource(R.drawable.ico_word);
            }
        }
        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Non-images are handled by file, not shown in the pager. Remote files are
                // downloaded first, and local ones open directly from their folder and name.
                if (!PicUtil.isImage(suffix)){
                    if (path.startsWith("http")){
                        downAndOpenfile(path,name);
                    }else {
                        openFile(new File(path).getParent(),new File(path).getName());
                    }
                }else {
                    Intent intent = new Intent(mContext, PagerActivity.class);
                    // PagerActivity gets the tapped index and the full list, and its result
                    // returns to the Activity under REQUEST_CODE_PV, so mContext must be an
                    // Activity.
                    intent.putExtra("current_item", position);
                    intent.putExtra("photos", photoPaths);
                    intent.putExtra("formid",id);
                    intent.putExtra("show_delete", isShowDel);
                    ((Activity)mContext).startActivityForResult(intent, REQUEST_CODE_PV);
                }
            }
        });
    }

    private void openFile(String path,String name) {
        KLog.d(name);
        // The suffix is taken again from the name alone, so the folder part of the path cannot
        // affect the choice.
        String suffix = name.substring(name.lastIndexOf(".")+1,name.length());
        // mp4 files go to VideoPlayerActivity with the joined full path. Every other file is
        // offered to any viewer that handles application/msword, whatever its real suffix.
        if (suffix.equalsIgnoreCase("mp4")){
            ((Activity)mContext).startActivity(new Intent(mContext,VideoPlayerActivity.class).putExtra("path",path+File.separator+name));
        }else {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            // FLAG_ACTIVITY_NEW_TASK lets the viewer start even when the Context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromFile(new File(path+File.separator+name));
            intent.setDataAndType(uri, "application/msword");
            // Checking for a matching activity first avoids ActivityNotFoundException when no
            // installed app handles the type; a toast names the file instead.
            if (isIntentAvailable(mContext, intent)) {
                // 查看
                mContext.startActivity(intent);
            } else {
                ToastUtil.with(mContext).show("没有打开" + name + "的程序，请下载相关程序");
            }
        }
    }
    private void downAndOpenfile(String path,final String name) {
        // The "mqt" folder under external storage is the same folder that FileCallBack writes to
        // and that onResponse opens from.
        File downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"mqt");
        // A name that resolves outside the folder, such as "../a.doc", returns here with no
        // download and no message.
        if (!isInsideFolder(downloadDir, name)) {
            return;
        }
        OkHttpUtils.get()
                .url(path)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"mqt", name)
                {
                    // The dialog is built and shown when the callback object is created, which
                    // happens before execute starts the request.
                    MaterialDialog loadingDialog = new MaterialDialog.Builder(mContext)
                            .content("下载中...")
                            .progress(true, 0)
                            .show();
                    @Override
                    public void onError(Call call, Exception e) {
                        // Each handler dismisses the dialog once and clears the field, so a later
                        // callback finds null and skips the dismiss.
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        ToastUtil.with(mContext).show("下载" + name + "失败");
                    }

                    @Override
                    public void inProgress(float progress, long total) {

                    }

                    @Override
                    public void onResponse(File response) {
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        // Opens the file from the same folder and under the same name that the
                        // download was saved with.
                        openFile(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"mqt",name);
                    }

                });
    }

    /**
     * Resolves both paths canonically, so ".." and links are applied before the comparison. For
     * example, base /sdcard/mqt with name "../x.doc" gives /sdcard/x.doc, which lacks the
     * "/sdcard/mqt/" prefix and returns false. The appended separator keeps a sibling such as
     * /sdcard/mqt2/x.doc from passing, and an IOException while resolving also returns false.
     */
    private static boolean isInsideFolder(File base, String name) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = new File(base, name).getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public boolean isIntentAvailable(Context context, Intent intent) {
// 通过包管理器获得指定intent对应的相匹配的Activity集合
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
//通过查看是否存在有效的Activity来判断执行intent的可行性
        return resolveInfo.size() > 0;
    }

    @Override
    public int getItemCount() {
        return photoPaths.size();
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPhoto;
        private View vSelected;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            vSelected = itemView.findViewById(R.id.v_selected);
            // The selection overlay in item_photo is hidden for every row, since this adapter
            // keeps no selection state.
            vSelected.setVisibility(View.GONE);
        }
    }
}
