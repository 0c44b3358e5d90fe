/*
 * Shows a grid of categories read from the Realtime Database inside ClothesCategoriesActivity,
 * with a toolbar and a search menu entry. The host sets parentPath, title and optionally spanCount
 * before the view is created. onViewCreated then sets up the toolbar, starts loadCategories and
 * builds the grid's layout manager and adapter over the shared categories list. The database
 * callback fills that list, refreshes the adapter and resets the grid to two or three columns by
 * entry count. Tapping a cell either opens the same activity one level deeper or opens the product
 * list for the category's collection.
 */
package app.categories;

import app.adapter.CategoryGridAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.ClothesCategoriesActivity;
import com.elritro.onlinefabrics.activities.CollectionProductsActivity;
import com.elritro.onlinefabrics.activities.SearchResultActivity;
import com.elritro.onlinefabrics.models.CategoryGridModel;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class ClothesCategoriesFragment extends Fragment implements CategoryGridAdapter.CategoryClickListener{
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private List<CategoryGridModel> categories;
    private CategoryGridAdapter adapter;
    private ProgressBar progressBar;
    /**
     * Database node whose CategoriesGrid child lists the cells; when null, onViewCreated builds no
     * grid and loads nothing.
     */
    public String parentPath;
    /**
     * Column count, read by the span lookup at layout time, so the value loadCategories stores
     * after loading also sets how wide full-width cells are.
     */
    public int spanCount = 3;
    GridLayoutManager layoutManager;
    /**
     * Set by the host before the view exists and read once in onViewCreated.
     */
    public String title;

    public ClothesCategoriesFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_clothes, container, false);
    }

    /**
     * Called only because onViewCreated passes true to setHasOptionsMenu; it adds the home menu
     * with its search action.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.home_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_search) {
            startActivity(new Intent(getContext(), SearchResultActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        // Everything below casts the host to ClothesCategoriesActivity to install the toolbar, so
        // any other host gets the bare layout with no toolbar, menu or data.
        if (!isAdded() || getActivity() == null || !(getActivity() instanceof ClothesCategoriesActivity)){
            return;
        }

        if(title != null) {
            toolbar.setTitle(title);
        } else {
            toolbar.setTitle(" ");
        }
        ((ClothesCategoriesActivity) getActivity()).setSupportActionBar(toolbar);
        setHasOptionsMenu(true);

         // A new list on each view creation; the adapter and the span lookup hold this same
         // instance, so entries the callback appends show up without handing over a new list.
         categories = new ArrayList<>();

        if(parentPath != null){
            // Started before the layout manager and adapter exist; Firebase delivers the answer
            // later on the main thread, after this method has assigned both fields the callback
            // uses.
            loadCategories(parentPath);

            recyclerView.setHasFixedSize(true);
            layoutManager = new GridLayoutManager(getContext(), spanCount);

            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A full-width entry covers the whole row and others take one column; e.g.
                    // with 3 columns, a full-width entry followed by three normal ones fills two
                    // rows.
                    if (categories.get(position).isFullWidth())
                        return spanCount;
                    else
                        return 1;
                }
            });

            adapter = new CategoryGridAdapter(categories, getActivity());

            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);

            adapter.setListener(this);
        }
    }

    /**
     * Reads parentPath once, then on that answer reads parentPath/CategoriesGrid once; the outer
     * snapshot's contents are not used, and its arrival only starts the inner read.
     */
    private void loadCategories(String parentPath){
        FirebaseDatabase.getInstance()
                .getReference(parentPath)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                    @Override
                    public void onDataChange(@NonNull com.google.firebase.database.DataSnapshot dataSnapshot) {
                            FirebaseDatabase.getInstance()
                                    .getReference(parentPath)
                                    .child("CategoriesGrid")
                                    .addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onCancelled(@NonNull DatabaseError databaseError) {
                                        }
                                        @Override
                                        public void onDataChange(@NonNull com.google.firebase.database.DataSnapshot dataSnapshot) {
                                            for (com.google.firebase.database.DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                                // An entry is added only when id, image, index and
                                                // title are all present and convert to their types;
                                                // any other entry is skipped without notice.
                                                if(snapshot.child("id").getValue(String.class) != null
                                                        && snapshot.child("image").getValue(String.class) != null
                                                        && snapshot.child("index").getValue(Integer.class) != null
                                                        && snapshot.child("title").getValue(String.class) != null) {
                                                    String id = snapshot.child("id").getValue(String.class);
                                                    String img = snapshot.child("image").getValue(String.class);
                                                    int index = snapshot.child("index").getValue(Integer.class);
                                                    String title = snapshot.child("title").getValue(String.class);
                                                    CategoryGridModel categoryGridModel = new CategoryGridModel(id, img, title, index);
                                                    // Stores how many child fields the entry has,
                                                    // counted on the raw snapshot, including fields the
                                                    // model does not read.
                                                    categoryGridModel.setFieldCount(snapshot.getChildrenCount());
                                                    // hasSubCateg is optional; without it the model
                                                    // keeps whatever value it starts with, and that
                                                    // value picks the branch in onCategoryClick.
                                                    if (snapshot.child("hasSubCateg") != null && snapshot.child("hasSubCateg").getValue(Boolean.class) != null){
                                                        categoryGridModel.setHasSubCateg(snapshot.child("hasSubCateg").getValue(Boolean.class).booleanValue());
                                                    }
                                                    categories.add(categoryGridModel);
                                                    // Refreshes after each appended entry, so the grid
                                                    // fills while the loop runs.
                                                    if (adapter != null) adapter.notifyDataSetChanged();
                                                }
                                            }
                                            // Columns follow the final count of valid entries:
                                            // e.g. 8 give 2 columns and 9 give 3; entries that
                                            // failed the checks don't count.
                                            if(categories.size()<= 8) {
                                                spanCount = 2;
                                                layoutManager.setSpanCount(spanCount);
                                                Log.e("Tango", " normalGridColNummore" +spanCount);

                                            }else{
                                                layoutManager.setSpanCount(3);
                                                Log.e("Tango", " normalGridColNumless" + spanCount);
                                                 spanCount = 3;
                                            }

                                        }
                                    });


                    }
                });
    }
    private void bindViews(View view){
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView= view.findViewById(R.id.rvCategoriesGrid_CategoriesFragment);
        progressBar = view.findViewById(R.id.pbLoadingCategoriesGrid_CategoriesFragment);
    }

    /**
     * Entries with subcategories open this same activity, passing the entry's ref as path and its
     * title; the rest open the product list for a collection ID built from the entry's id.
     */
    @Override
    public void onCategoryClick(CategoryGridModel category) {
        Intent intent;
        if(category.isHasSubCateg()){
            intent = new Intent(getActivity(), ClothesCategoriesActivity.class);
            intent.putExtra("path",category.getRef());
            intent.putExtra("title",category.getTitle());
        } else {
            String collectionId = ("gid://shopify/Collection/" + category.getId()).trim();
            intent = new Intent(getContext(), CollectionProductsActivity.class);
            intent.putExtra("collectionId", collectionId);
        }
        startActivity(intent);
    }
}
