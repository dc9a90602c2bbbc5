package com.sellario.AGUI.arch;

import com.sellario.AGUI.arch.lazyViewPager.LazyFragmentPagerAdapter;

/**
 * fragment使用lazyViewPager框架的Fragment
 */
public abstract class AGUILazyBaseFragment extends AGUIBaseFragment implements LazyFragmentPagerAdapter.Laziable {

}
