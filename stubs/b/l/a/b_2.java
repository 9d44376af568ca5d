package b.l.a;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * Stand-in for the support library's pager under its obfuscated name. It is support-v4's
 * ViewPager: J is setCurrentItem(int, boolean), and a listener j gets the page changes, from
 * swipes and from J alike.
 */
public class b_2 extends ViewPager {

	/**
	 * The page change listener: a is onPageScrolled, b onPageScrollStateChanged and c
	 * onPageSelected.
	 */
	public interface j {
		void a(int position, float offset, int offsetPixels);

		void b(int state);

		void c(int position);
	}

	public b_2(Context context) {
		super(context);
	}

	public void J(int item, boolean smoothScroll) {
		setCurrentItem(item, smoothScroll);
	}

	public void setOnPageChangeListener(final j listener) {
		setOnPageChangeListener(new OnPageChangeListener() {
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				listener.a(position, offset, offsetPixels);
			}

			public void onPageScrollStateChanged(int state) {
				listener.b(state);
			}

			public void onPageSelected(int position) {
				listener.c(position);
			}
		});
	}
}
