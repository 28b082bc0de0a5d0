package ka.ee.srr;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.gallalio.common.tools.PsimActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/** The resources the code names inflate with the view classes it binds: a screen, a list row, a dialog. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void screenRowAndDialogLayoutsInflateWithTheirViews() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PsimActivityManager.getAppManager().addActivity(host);
        LayoutInflater inflater = LayoutInflater.from(host);
        FrameLayout parent = new FrameLayout(host);
        View player = inflater.inflate(R.layout.activity_player_psim, parent, false);
        assertNotNull(player.findViewById(R.id.superVodPlayerView));
        assertNotNull(inflater.inflate(R.layout.item_match_anchor_psim, parent, false).findViewById(R.id.iv_avatar));
        assertNotNull(inflater.inflate(R.layout.dialog_redpacket_psim, parent, false).findViewById(R.id.tv_record));
    }
}
