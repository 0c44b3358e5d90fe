/*
 * Builds the categories screen: a tab pager filled from one read of the Firebase "NewCategories"
 * node, ordered by each child's "index", with one DynamicCategoriesFragment per child. setupTabs
 * creates the adapter over the shared fragments and titles lists before loadCategories fills them.
 * A posted Runnable sizes an indicator view to one tab width and runs again whenever the adapter
 * reports a change; page scrolling then slides it. A category click opens either the sub-category
 * activity or a Shopify collection.
 */
package app.categories;

import app.adapter.CategoryGridAdapter;
import app.adapter.TabPagerAdapter;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DataSnapshot;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.ClothesCategoriesActivity;
import com.elritro.onlinefabrics.activities.CollectionProductsActivity;
import com.elritro.onlinefabrics.activities.HomeActivity;
import com.elritro.onlinefabrics.activities.SearchResultActivity;
import com.elritro.onlinefabrics.adapters.NonSwipeableViewPager;
import com.elritro.onlinefabrics.models.CategoryGridModel;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class CategoriesFragment extends Fragment implements CategoryGridAdapter.CategoryClickListener {

    private Toolbar toolbar;
    View indicator;
    TabPagerAdapter pagerAdapter;
    /**
     * Width of one tab in pixels, set by the sizing Runnable and used by onPageScrolled to move
     * the indicator.
     */
    private int indicatorWidth;
    public int tabCount = 3;

    /**
     * Parallel lists owned here and handed by reference to TabPagerAdapter, so filling them and
     * calling notifyDataSetChanged changes the tabs.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();

    public CategoriesFragment() {
        Log.e("CategoriesFragment", "CategoriesFragment : constructor  ");
    }

    private void loadCategories() {

        // A single-value read: later database changes are not delivered here, so the tabs show the
        // data as it stood at this one read.
        FirebaseDatabase.getInstance().getReference("NewCategories")
                .orderByChild("index")
                .addListenerForSingleValueEvent(new ValueEventListener() {

                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {

                        // Each child adds one DynamicCategoriesFragment and its title at the same
                        // index. The pager adapter reads both lists in parallel. The lists are
                        // rebuilt from each answer, so tabs of an earlier one are not kept.
                        fragments.clear();
                        titles.clear();
                        for (DataSnapshot data : snapshot.getChildren()) {

                            String title = data.child("title").getValue(String.class);

                            DynamicCategoriesFragment dynamicCategoriesFragment = new DynamicCategoriesFragment();
                            // The child's own path in the database, which
                            // DynamicCategoriesFragment receives through its public field.
                            dynamicCategoriesFragment.path = data.getRef().getPath().toString();

                            Log.e("CategoriesFragment", "onDataChangeII: " + dynamicCategoriesFragment.path);

                            fragments.add(dynamicCategoriesFragment);
                            titles.add(title);

                            // Called after each add, so the tabs grow one at a time and the
                            // adapter's observer posts an indicator resize each time.
                            pagerAdapter.notifyDataSetChanged();
                        }
                    }


                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                        Log.e("CategoriesFragment", "onCancelled: " + error.getMessage());
                    }
                });
    }

    private void bindToolbar(View view) {

        toolbar = view.findViewById(R.id.toolbar);

        indicator = view.findViewById(R.id.indicator);
    }


    @Override
    public void onCategoryClick(CategoryGridModel itemContent) {

        // Categories flagged as having sub-categories open ClothesCategoriesActivity with their
        // ref path and title; all others open their products by collection ID.
        if (itemContent.isHasSubCateg()) {
            Intent intent = new Intent(getActivity(), ClothesCategoriesActivity.class);
            intent.putExtra("path", itemContent.getRef());
            intent.putExtra("title", itemContent.getTitle());
            startActivity(intent);
        } else {
            String collectionId = ("gid://shopify/Collection/" + itemContent.getId()).trim();
            Intent intent = new Intent(getContext(), CollectionProductsActivity.class);
            intent.putExtra("collectionId", collectionId);
            startActivity(intent);
        }
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {

        inflater.inflate(R.menu.home_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_categories, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.action_search)
            startActivity(new Intent(getContext(), SearchResultActivity.class));

        // The search item starts SearchResultActivity, and the superclass result is returned for
        // every item, the search item included.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // setupTabs runs before bindToolbar, but its sizing Runnable is posted and reads indicator
        // only later, after bindToolbar has assigned it.
        setupTabs(view);
        bindToolbar(view);

        // Each of the two handled hosts takes this toolbar as its action bar, with the categories
        // title and the options menu; under any other host the toolbar is left untouched.
        if (isAdded() && getActivity() != null && getActivity() instanceof HomeActivity) {
            Log.e("CategoriesFragment", "onViewCreated: true");
            ((HomeActivity) getActivity()).setSupportActionBar(toolbar);
            toolbar.setTitle(requireActivity().getResources().getString(R.string.categories));
            setHasOptionsMenu(true);
        } else if (isAdded() && getActivity() != null && getActivity() instanceof ClothesCategoriesActivity) {
            ((ClothesCategoriesActivity) getActivity()).setSupportActionBar(toolbar);
            toolbar.setTitle(requireActivity().getResources().getString(R.string.categories));
            setHasOptionsMenu(true);
        }
    }

    public void setupTabs(View view) {

        TabLayout tabLayout = view.findViewById(R.id.categTabs);
        NonSwipeableViewPager viewPager = view.findViewById(R.id.categPager);

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        loadCategories();
        // Initialize the indicator width and position, and again once the categories are tabs
        Runnable sizeIndicator = new Runnable() {
            @Override
            public void run() {

                int tabCount = tabLayout.getTabCount();
                // With no tabs yet, the divisor falls back to 2 instead of 0: a 1080 px tab bar
                // gives 540 px, while three tabs give 360 px.
                if (tabCount == 0) tabCount = 2; // Ensure default value to avoid division by zero
                indicatorWidth = tabLayout.getWidth() / tabCount;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) indicator.getLayoutParams();
                layoutParams.width = indicatorWidth;
                indicator.setLayoutParams(layoutParams);
            }
        };
        tabLayout.post(sizeIndicator);
        // notifyDataSetChanged from loadCategories reaches this observer, which posts the sizing
        // again so the width follows the new tab count.
        pagerAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                tabLayout.post(sizeIndicator);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Calculate the new position of the indicator
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) indicator.getLayoutParams();
                // Moves by whole and fractional pages: position 1 with offset 0.5 and a 360 px tab
                // gives a right margin of 540 px.
                int translationX = (int) ((position + positionOffset) * indicatorWidth);
                layoutParams.rightMargin = translationX;
                indicator.setLayoutParams(layoutParams);
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
