/*
 * A single-choice list widget: initView inflates the layout, creates one list of
 * FilterGradeListBean and hands that same list to a GradeAdapter, so later changes made through
 * setDatas or a click show up once notifyDataSetChanged is called. A tap moves the flag value 1 to
 * the tapped row, redraws the rows and passes the tapped bean to an optional listener. The adapter
 * turns each bean's flag, label and filter value into a text colour, a label and an icon. initView
 * must run before setDatas, because it creates both the list and the adapter.
 */
package com.cyrolia.travelagency.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.FilterGradeListBean;

import java.util.ArrayList;
import java.util.List;

public class SelectOneHolder extends BaseWidgetHolder<List<String>> {

    private ListView sexList;
    private GradeAdapter gradeAdapter;
    /**
     * This list is also the adapter's backing list, so edits here change what the ListView shows.
     * It is null until initView runs.
     */
    private List<FilterGradeListBean> grade;

    /**
     * Appends to the current rows rather than replacing them. Calling it twice with the same data
     * shows every row twice.
     */
    public void setDatas(List<FilterGradeListBean> info) {
        grade.addAll(info);
        gradeAdapter.notifyDataSetChanged();
    }

    public SelectOneHolder(Context ctx) {
        super(ctx);
    }

    @Override
    public View initView() {
        View rootView = View.inflate(mContext, R.layout.layout_holder_select, null);
        // Built before the adapter so that the holder and the adapter share one list instance.
        grade = new ArrayList<>();
        sexList = (ListView) rootView.findViewById(R.id.grade);
        gradeAdapter = new GradeAdapter(mContext, grade);
        sexList.setAdapter(gradeAdapter);
        sexList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bean is read before the flags change, but it is the same object, so the
                // listener receives it with flag already set to 1.
                FilterGradeListBean s = grade.get(position);
                // Clears every flag first so that only the tapped row ends up with flag 1. For
                // example, flags [0,1,0] become [0,0,1] after a tap on position 2.
                for (int i = 0; i < grade.size(); i ++) {
                    if (grade.get(i).getFlag() == 1) {
                        grade.get(i).setFlag(0);
                    }
                }
                grade.get(position).setFlag(1);
                gradeAdapter.notifyDataSetChanged();
                // The listener is optional; without one, a tap only changes how the rows look.
                if (mOnSortInfoSelectedListener != null) {
                    mOnSortInfoSelectedListener.onSortInfoSelected(s);
                }
            }
        });
        return rootView;
    }

    public interface OnSortInfoSelectedListener {
        void onSortInfoSelected(FilterGradeListBean info);
    }

    private OnSortInfoSelectedListener mOnSortInfoSelectedListener;

    public void setOnSortInfoSelectedListener(OnSortInfoSelectedListener listener) {
        this.mOnSortInfoSelectedListener = listener;
    }

    @Override
    public void refreshView(List<String> data) {

    }

    public class GradeAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<FilterGradeListBean> grade;

        public GradeAdapter(Context context, List<FilterGradeListBean> data) {
            this.grade = data;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * This constructor leaves grade null, so getCount reports 0 rows until a list is set.
         */
        public GradeAdapter(Context context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return grade == null ? 0 : grade.size();
        }

        public Object getItem(int position) {
            return grade.get(position);
        }

        public long getItemId(int position) {
            // Row ids are just their positions, so they change whenever rows are added or
            // reordered.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Grade gradeText;
            // Row views are recycled. A new view stores its child views in a Grade tag, and a
            // reused view reads them back from that tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_select_one, parent, false);
                gradeText = new Grade();
                gradeText.gradeName = (TextView) convertView.findViewById(R.id.sex);
                // The colour is read right after inflation, before any setTextColor call, so it
                // stays the layout's own colour even after the view is recycled.
                gradeText.defaultColor = gradeText.gradeName.getTextColors();
                gradeText.gradeImage = (ImageView) convertView.findViewById(R.id.gradeImage);
                convertView.setTag(gradeText);
            } else {
                gradeText = (Grade) convertView.getTag();
            }
            // Flag 1 marks the selected row. Selected rows get the layout's own text colour back,
            // while unselected rows are set to half_transparent_dark.
            if (grade.get(position).getFlag() == 1) {
                gradeText.gradeName.setTextColor(gradeText.defaultColor);
                // The label is compared with a string resource, so the match follows the device's
                // locale.
                if (grade.get(position).getLabel().equals(mContext.getResources().getString(R.string.unlimited))) {
                    gradeText.gradeImage.setVisibility(View.INVISIBLE);
                }
                gradeText.gradeName.setText(grade.get(position).getLabel());
                // Filter values 4 to 1 pick the matching drawables, and 0 picks icon_4star_n. Any
                // other value sets no image, so a recycled view keeps whatever icon it showed
                // before.
                int gradeNumber = grade.get(position).getFilterVal();
                if (gradeNumber == 4) {
                    gradeText.gradeImage.setImageResource(R.drawable.icon_4star_s);
                } else if (gradeNumber == 3) {
                    gradeText.gradeImage.setImageResource(R.drawable.icon_3star_s);
                } else if (gradeNumber == 2) {
                    gradeText.gradeImage.setImageResource(R.drawable.icon_2star_s);
                } else if (gradeNumber == 1) {
                    gradeText.gradeImage.setImageResource(R.drawable.icon_1star_s);
                } else if (gradeNumber == 0) {
                    gradeText.gradeImage.setImageResource(R.drawable.icon_4star_n);
                }
            } else {
                gradeText.gradeName.setTextColor(mContext.getResources().getColor(R.color.half_transparent_dark));
                gradeText.gradeName.setText(grade.get(position).getLabel());
                int gradeNumber = grade.get(position).getFilterVal();
                // A recycled view may have been hidden for an unlimited row, so visibility is
                // reset here before it is checked again below.
                gradeText.gradeImage.setVisibility(View.VISIBLE);
                if (gradeNumber == 4) {
                    gradeText.gradeImage.setImageResource(R.drawable.icon_4star_s);
                } else if (gradeNumber == 3) {
                    gradeText.gradeImage.setImageResource(R.drawable.icon_3star_s);
                } else if (gradeNumber == 2) {
                    gradeText.gradeImage.setImageResource(R.drawable.icon_2star_s);
                } else if (gradeNumber == 1) {
                    gradeText.gradeImage.setImageResource(R.drawable.icon_1star_s);
                } else if (gradeNumber == 0) {
                    gradeText.gradeImage.setImageResource(R.drawable.icon_4star_n);
                }
                if (grade.get(position).getLabel().equals(mContext.getResources().getString(R.string.unlimited))) {
                    gradeText.gradeImage.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }

        /**
         * Caches the row's views and its original text colour so getView does not need to look
         * them up again.
         */
        public class Grade {
            public TextView gradeName;
            public ImageView gradeImage;
            public ColorStateList defaultColor;
        }
    }
}
