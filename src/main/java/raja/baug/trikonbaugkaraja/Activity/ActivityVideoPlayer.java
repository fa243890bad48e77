/*
 * Streams one of three fixed remote MP4 files, chosen by the numeric "video" extra. The screen can
 * also save the file into a folder named after the app on external storage, and share it through a
 * system chooser or directly to WhatsApp. loadVideoInfo fills videoUrl, fileName, fileSize and the
 * views, and everything else reads those fields. A download runs in VideoDownloadTask:
 * onPreExecute builds the progress notification, doInBackground writes the file and posts the
 * notification, and onPostExecute cancels it and carries out any share queued in pendingAction.
 * downloadedFile, progress, pendingAction and the notification objects are shared between the
 * activity and the task.
 */
package raja.baug.trikonbaugkaraja.Activity;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import bg.devlabs.fullscreenvideoview.FullscreenVideoView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import raja.baug.trikonbaugkaraja.R;

public class ActivityVideoPlayer extends AppCompatActivity {

    FullscreenVideoView videoView;
    /**
     * fileSize is the expected length in bytes. The download uses it both as the read buffer size
     * and as the denominator for percent progress.
     */
    int videoId,fileSize;
    LinearLayout downloadLayout,shareLayout,whatsappLayout;
    String videoUrl,fileName;
    File downloadedFile;
    VideoDownloadTask downloadTask;

    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    /**
     * Holds the share queued behind a download: 0 is none, 2 is WhatsApp and 22 is the chooser.
     * The Share and WhatsApp taps set it, and onPostExecute reads it and resets it to 0.
     */
    int pendingAction=0;
    int progress;

    /**
     * Only checks that some network is active; it does not test whether the video host can be
     * reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    //Method for Checking is Video Dowmloaded
    //True means available in storage
    //False means not available in storage
    public Boolean isVideoDownloaded(){
        // Builds the same path that the download writes to and the share methods read. As a side
        // effect it points downloadedFile at that path.
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+getString(R.string.app_name)+"/");
        File destination =  new File(folder,fileName);
        downloadedFile = destination;
        if(destination.exists()) {
           return true;
        }
        return false;
    }

    public void loadVideoInfo() {

        // Integer.parseInt throws NumberFormatException if the extra is absent or not numeric. Any
        // number other than 1, 2 or 3 leaves videoUrl and fileName null and fileSize 0.
        videoId=Integer.parseInt(getIntent().getStringExtra("video"));

        if (videoId==1){
            videoUrl="http://media.example/videos/PROMO1.mp4";
            fileName="Promo1.mp4";
            fileSize=11185116;
        }
        if (videoId==2){
            videoUrl="http://media.example/videos/PROMO2.mp4";
            fileName="Promo2.mp4";
            fileSize=10651993;
        }
        if (videoId==3){
            videoUrl="http://media.example/videos/CMSPEECHVIDEO.mp4";
            fileName="CmSpeech.mp4";
            fileSize=31477622;
        }
        // The views are looked up here, so this method has to be called after setContentView.
        videoView= findViewById(R.id.fullscreenVideoView);
        downloadLayout=findViewById(R.id.layout_download);
        shareLayout=findViewById(R.id.layout_share);
        whatsappLayout=findViewById(R.id.layout_whatsapp);
    }

    /**
     * On API 23 and above it returns true only if write access is already granted. Otherwise it
     * requests the permission with request code 1 and returns false at once, and the user's answer
     * arrives later in onRequestPermissionsResult. Below API 23 the permission is granted at
     * install time.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(ActivityVideoPlayer.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
                return false;
            }
        } else {
            return true;
        }
    }

    public void cancelNotification() {
        // Id 1 matches the id used by notify in doInBackground, so this removes the progress
        // notification.
        notificationManager.cancel(1);
    }

    /**
     * Only prepares the builder and the manager; nothing is posted here. The 25 set below is what
     * the first notify in the download loop shows, because that loop posts before it updates the
     * progress.
     */
    public void showDownloadNotification() {
        Intent resultIntent = new Intent();
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, resultIntent, 0);
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.drawable.ic_play_arrow_white_48dp)
                .setContentTitle("Video is Downloading.")
                .setContentIntent(resultPendingIntent);

        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder.setProgress(100, 25, false);

    }

    public void shareVideo(){
        // Uses the same folder and fileName as the download. The read permission flag lets the
        // receiving app open the content URI that FileProvider builds from the authority
        // packageName + ".fileprovider".
        Uri videoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+getString(R.string.app_name)+"/"+fileName));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Video");
        shareIntent.putExtra(Intent.EXTRA_TITLE, "Titlee");
        shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent,getString(R.string.app_name)));
    }

    public void shareToWhatsapp(){
        try{
            // setPackage limits delivery to WhatsApp. If it is not installed, startActivity
            // throws, and the catch shows a toast. Any other exception in this block, such as a
            // FileProvider error, shows the same message.
            Uri videoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+getString(R.string.app_name)+"/"+fileName));
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.setType("*/*");
            whatsappIntent.setPackage("com.whatsapp");
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
            startActivity(whatsappIntent);
        }catch(Exception ex){
            Toast.makeText(getApplicationContext(),"Whatsapp not Installed",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        loadVideoInfo();

        // finish() does not end onCreate: the permission check, the player setup and the listeners
        // below still run. The toast uses the application context, so it still appears after the
        // activity closes.
        if (!isNetworkAvailable()){
            finish();
            Toast.makeText(getApplicationContext(),"Please check your Network Connection",Toast.LENGTH_LONG).show();
        }
        // The result is ignored, and none of the download paths below check it again.
        checkStoragePermission();
        videoView.videoUrl(videoUrl)
                .enableAutoStart();

        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always starts a new download, even if the file exists, because doInBackground
                // deletes any earlier copy. pendingAction is left as it is, so a share queued
                // earlier still runs when this task finishes.
                downloadTask = new VideoDownloadTask();
                downloadTask.execute();
                Toast.makeText(getApplicationContext(),"Video Downloading is Start",Toast.LENGTH_LONG).show();

            }
        });

        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the file is absent, the tap starts a download, and onPostExecute shares the
                // file once it exists.
                if (isVideoDownloaded()) {
                    shareToWhatsapp();
                }else{
                    // execute returns the task itself, hence the cast. Setting pendingAction after
                    // execute still works: onPostExecute runs on this same main thread, so it
                    // cannot run before this handler returns.
                    downloadTask = (VideoDownloadTask) new VideoDownloadTask().execute();
                    pendingAction=2;
                }
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isVideoDownloaded()) {
                    shareVideo();
                }else{
                    downloadTask = (VideoDownloadTask) new VideoDownloadTask().execute();
                    pendingAction=22;
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The task is started with no arguments, so f_url is empty; it works from the outer activity's
     * fields instead. AsyncTask.execute runs tasks one after another on a serial executor, so
     * repeated taps queue their downloads rather than overlapping.
     */
    class VideoDownloadTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+getString(R.string.app_name)+"/");
                // The result of mkdirs is not checked; it also returns false when the folder
                // already exists.
                folder.mkdirs();
                downloadedFile = new File(folder,fileName);
                // Deleting and recreating the file means a new download never appends to an old
                // copy.
                if ( downloadedFile.exists()) {
                    downloadedFile.delete();
                }
                downloadedFile.createNewFile();

                URL url = new URL(videoUrl);
                Log.d("url=",videoUrl);

                // The connection returned here is discarded; openStream below opens its own
                // connection.
                url.openConnection();
                InputStream input = new DataInputStream(url.openStream());
                DataOutputStream output = new DataOutputStream(new FileOutputStream(downloadedFile));
                // read fills at most fileSize bytes per call, and progress is total*100/fileSize
                // computed in long arithmetic. For example, 5592558 of 11185116 bytes gives 50. If
                // the server sends more bytes than fileSize, the value goes above 100.
                byte data[] = new byte[fileSize];

                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    progress = (int) ((total * 100) / fileSize);
                    output.write(data, 0, count);
                    // The notification is posted before setProgress, so each one shows the
                    // previous chunk's percent, and the first shows the 25 set in
                    // showDownloadNotification.
                    notificationManager.notify(1, notificationBuilder.build());
                    notificationBuilder.setProgress(100, progress, false);
                }
                output.flush();
                output.close();
                input.close();
                // Asks the media scanner to index the new file so gallery apps can list it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(downloadedFile));
                sendBroadcast(intent);
            } catch (IOException e) {
                e.printStackTrace();
                downloadedFile.delete();
                return e.toString();
            }

            // null means the file was saved whole; a failure returns its exception's text.
            return null;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDownloadNotification();
        }

        @Override
        protected void onPostExecute(String value) {
            // The notification is cancelled first, so it is removed whether the download succeeded
            // or failed.
            cancelNotification();
            if (value != null) {
                // The partial file is gone, so a pending share is dropped.
                Toast.makeText(getApplicationContext(),"Download Failed",Toast.LENGTH_LONG).show();
                pendingAction=0;
                return;
            }
            Toast.makeText(getApplicationContext(),"Download Completed",Toast.LENGTH_LONG).show();
            // A Share or WhatsApp tap that started this download is carried out now.
            if (pendingAction==2) {
                shareToWhatsapp();
            }
            if (pendingAction==22) {
                shareVideo();
            }
            pendingAction=0;
        }


    }
}
