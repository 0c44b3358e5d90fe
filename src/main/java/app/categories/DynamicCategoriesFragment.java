/*
 * Shows a grid of categories inside HomeActivity, read once from path/CategoriesGrid in the
 * Realtime Database and ordered by each entry's index. onViewCreated creates the shared categories
 * list, starts loadCategories and then builds a grid layout manager and adapter over that list.
 * The database callback maps each valid entry to a CategoryGridModel, appends it and refreshes the
 * adapter, while a progress bar covers the wait. Tapping a cell opens ClothesCategoriesActivity
 * for entries with subcategories, passing the entry's database path, or the collection's product
 * list otherwise.
 */
package app.categories;

import app.adapter.CategoryGridAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.ClothesCategoriesActivity;
import com.elritro.onlinefabrics.activities.CollectionProductsActivity;
import com.elritro.onlinefabrics.activities.HomeActivity;
import com.elritro.onlinefabrics.models.CategoryGridModel;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class DynamicCategoriesFragment extends Fragment implements CategoryGridAdapter.CategoryClickListener{
    private RecyclerView recyclerView;
    private List<CategoryGridModel> categories;
    private CategoryGridAdapter adapter;
    private ProgressBar progressBar;
    /**
     * Column count; nothing here changes it, so a host that wants another count must set it before
     * the view is created.
     */
    public int spanCount = 3;
    /**
     * Database node holding the CategoriesGrid child; the host sets it before the view is created.
     */
    public String path;

    public DynamicCategoriesFragment() {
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
        return inflater.inflate(R.layout.fragment_dynamic_categories, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        // Any host other than HomeActivity gets the empty layout with nothing loaded.
        if (!isAdded() || getActivity() == null || !(getActivity() instanceof HomeActivity)){
            return;
        }

        setHasOptionsMenu(true);

        categories = new ArrayList<>();

        Log.e("FabricFragment", "initViewII: " );
        // Started before the adapter exists; Firebase delivers the answer on the main thread after
        // this method returns, so adapter is set by the time the callback uses it.
        loadCategories();

        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Full-width entries take all spanCount columns and others take one.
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

    private void loadCategories(){
        Log.e("FabricFragment", "getCategoriesGridIII: " + path);

        // The bar is shown here and hidden once an entry passes the checks, or once the answer or
        // error has come without one.
        progressBar.setVisibility(View.VISIBLE);
        FirebaseDatabase.getInstance()
                .getReference(path + "/CategoriesGrid")
                .orderByChild("index")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Log.e("FabricFragment", "getCategoriesGrid: " + databaseError.getMessage());
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onDataChange(@NonNull com.google.firebase.database.DataSnapshot dataSnapshot) {
                        Log.e("FabricFragment", "getCategoriesGrid: " );
                        for (com.google.firebase.database.DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            // Whole numbers come back from the database as Long, so an index
                            // stored as a whole number passes while text or a decimal fails; title
                            // is not checked here.
                            if (snapshot.child("id").getValue() == null
                                    || !(snapshot.child("id").getValue() instanceof String)
                                    || !(snapshot.child("image").getValue() instanceof String)
                                    || !(snapshot.child("index").getValue() instanceof Long)) {
                                // missing field or incorrect type
                                continue;
                            }

                            progressBar.setVisibility(View.GONE);
                            // Maps the entry onto the model by field names, then the lines below
                            // set hasSubCateg, viewType and ref explicitly.
                            CategoryGridModel categoryGridModel = snapshot.getValue(CategoryGridModel.class);

                            if (snapshot.child("hasSubCateg") != null && snapshot.child("hasSubCateg").getValue(Boolean.class) != null){
                                categoryGridModel.setHasSubCateg(snapshot.child("hasSubCateg").getValue(Boolean.class).booleanValue());
                            }

                            if (snapshot.child("viewType") != null && snapshot.child("viewType").getValue(String.class) != null){
                                categoryGridModel.setViewType(snapshot.child("viewType").getValue(String.class));
                            }

                            // The entry's full database path, e.g. /home/CategoriesGrid/0 when
                            // path is home; onCategoryClick sends it as the next screen's path.
                            categoryGridModel.setRef(snapshot.getRef().getPath().toString());
                            categories.add(categoryGridModel);
                            adapter.notifyDataSetChanged();
                        }
                        // Hides the bar when no entry passed the checks, including when the node
                        // is empty.
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    private void bindViews(View view){
        recyclerView= view.findViewById(R.id.rvCategoriesGrid_CategoriesFragment);
        progressBar = view.findViewById(R.id.pbLoadingCategoriesGrid_CategoriesFragment);
    }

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
