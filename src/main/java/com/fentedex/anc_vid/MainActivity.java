package com.fentedex.anc_vid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fentedex.anc_vid.data.Video;

/**
 * Lists the app's videos from res/values/videos.xml. Picking one makes it the selection that the
 * video screens play.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * The video the video screens play; null when none is chosen.
     */
    public static Video selectedVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ListView videoList = findViewById(R.id.lvVideos);
        videoList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.video_titles)));
        videoList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A fresh video starts at position 0.
        selectedVideo = new Video(getResources().getStringArray(R.array.video_titles)[position],
                getResources().getStringArray(R.array.video_contents)[position],
                getResources().getStringArray(R.array.video_urls)[position]);
        // Finished like the other screens, since the video screens return to a new MainActivity.
        startActivity(new Intent(this, VideoActivity.class));
        finish();
    }
}
