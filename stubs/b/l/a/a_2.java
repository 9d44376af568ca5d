package b.l.a;

import android.support.v4.view.PagerAdapter;
import android.view.View;

/**
 * Stand-in for the support library's pager adapter under its obfuscated name. It hands each call
 * on to support-v4's PagerAdapter: a is destroyItem, e getCount, h instantiateItem and j
 * isViewFromObject.
 */
public abstract class a_2 extends PagerAdapter {

	public abstract void a(View container, int position, Object object);

	public abstract int e();

	public abstract Object h(View container, int position);

	public abstract boolean j(View view, Object object);

	@Override
	public void destroyItem(View container, int position, Object object) {
		a(container, position, object);
	}

	@Override
	public int getCount() {
		return e();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		return h(container, position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return j(view, object);
	}
}
