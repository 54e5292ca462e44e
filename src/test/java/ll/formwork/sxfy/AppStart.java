package ll.formwork.sxfy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn test -Dtest=AppStart): starts the app from its launcher against
 * the server replacement, prints the texts of the home page and saves its screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends HostTest {

	@Test
	public void start() throws IOException {
		AppointmentActivity home = StartTest.startToHome();
		View root = home.getWindow().getDecorView();
		print(root);
		// The decor view must already be laid out here, because createBitmap rejects a zero width
		// or height.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The path is relative to the working directory, so under Maven the file lands in the
		// project's target folder.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/start.png");
	}

	/**
	 * Walks the tree depth-first in child order, so texts print in the order they appear in the
	 * view tree.
	 */
	private static void print(View view) {
		// Only shown, non-empty texts are printed, so hidden views and blank labels stay out of
		// the listing.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
