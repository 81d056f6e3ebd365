/*
 * Lets the user pick one color and one size of a commodity plus a quantity, then hands the
 * matching spec to a callback. loadData groups the commodity's specs by color and by size, fills
 * both label views and wires their click listeners. Each click runs checkColor or checkSize, which
 * toggle that selection, grey out labels with no matching spec and, once both sides are chosen,
 * call setChosenPrice. Until then initPrice shows the lowest-to-highest price and saving across
 * all specs. The chosen spec, the quantity text watcher and setConfirmEnable together decide
 * whether confirm is enabled, and commit passes the capped quantity and the spec on.
 */
package com.daltanix.club.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.donkingliang.labels.LabelsView;
import com.google.common.collect.Lists;
import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.activity.MainTabActivity;
import com.daltanix.club.activity.ShoppingCartActivity;
import com.daltanix.club.model.Commodity;
import com.daltanix.club.model.Specs;
import com.daltanix.club.util.BusinessUtil;
import com.daltanix.club.util.ImageUtil;
import com.daltanix.club.util.SessionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class ChooseSpecificationDialog extends BaseDialog {

    private Commodity commodity;

    private LabelsView colorLabelsView, sizeLabelsView;

    /**
     * Set by every size click and cleared only through setInitState(false), so it means a size is
     * currently chosen; chosenSize holds that size's text.
     */
    private boolean isChosenSize = false;
    private String chosenSize = null;

    private boolean isChosenColor = false;
    private String chosenColor = null;

    private TextView specPrice;

    /**
     * One-element holders for the label clicked last; a click on the same label again counts as
     * unselect, after which the holder is set to null.
     */
    private final String[] selectedColorLabel = {""};
    private final String[] selectedSizeLabel = {""};

    private TextView chosenSpecView;

    private ImageView specImage;

    /**
     * Distinct labels in first-seen spec order; the LinkedHashSet drops repeats but keeps that
     * order for the label views.
     */
    private LinkedHashSet<String> colorLabelsSet = new LinkedHashSet<>();
    private LinkedHashSet<String> sizeLabelsSet = new LinkedHashSet<>();

    /**
     * Color to image URL, taken from the first spec of each color; a color whose first spec has no
     * image is absent, and a click on it falls back to the cover image.
     */
    private Map<String, String> imageUrlMap = new HashMap<>();

    /**
     * Parallel lists passed to clickSpecImage: index 0 holds the property entry and the cover,
     * added by the constructor, then one entry per color with an image, in spec order.
     */
    private List<String> detailColorList = new ArrayList<>();
    private List<String> detailImageUrlList = new ArrayList<>();
    /**
     * Index into detailImageUrlList of the image now shown, where 0 is the cover.
     */
    private int currentSpecPosition;

    private ChooseSpecInterface chooseSpecInterface;

    private IncreaseDeincreaseView countView;

    private TextView savedPrice;

    /**
     * Spec that matches both the chosen color and the chosen size, or null while either is
     * missing; the quantity watcher and commit read it.
     */
    private Specs chosenSpecs;

    private TextView amountText;

    public interface ChooseSpecInterface {

        void confirm(int amount, Specs chosenSpecs);

        void clickSpecImage(List<String> url, int currentPosition, List<String> detailColorList);
    }

    public ChooseSpecificationDialog(Context context, Commodity commodity, ChooseSpecInterface confirmInterface) {
        super(context, R.layout.popupwindow_choose_specs_layout);
        this.commodity = commodity;
        this.chooseSpecInterface = confirmInterface;
        // loadData appends the per-color images first, and the two inserts at index 0 then shift
        // them up by one, so indexOf in the color listener already counts the cover slot.
        loadData();
        detailColorList.add(0, context.getString(R.string.commodity_property));
        detailImageUrlList.add(0, commodity.getCoverUrl());
        specImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies of both lists are passed, so the receiver cannot change the dialog's own
                // lists.
                confirmInterface.clickSpecImage(Lists.newArrayList(detailImageUrlList), currentSpecPosition, new ArrayList<>(detailColorList));
            }
        });
        countView.getEditNum().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Without a full spec there is no stock to check, so confirm stays disabled but
                // keeps its normal text.
                if (chosenSpecs == null) {
                    initConfirm();
                } else {
                    // Non-numeric text maps to Long.MAX_VALUE and so disables confirm; with stock
                    // 3, "2" enables it, while "4" or "x" disable it and show the wrong-amount
                    // text.
                    setConfirmEnable(StringUtils.isNotEmpty(s) && NumberUtils.toLong(s.toString(), Long.MAX_VALUE) <= chosenSpecs.getStockAmount());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initView(Context context, int resLayout) {
        // Looks up every widget that loadData and the listeners use; confirm is an inherited field
        // assigned here.
        super.initView(context, resLayout);
        colorLabelsView = view.findViewById(R.id.color_labels);
        sizeLabelsView = view.findViewById(R.id.size_labels);
        specPrice = view.findViewById(R.id.spec_price);
        confirm = view.findViewById(R.id.confirm);
        chosenSpecView = view.findViewById(R.id.chosen_spec);
        specImage = view.findViewById(R.id.spec_image);
        savedPrice = view.findViewById(R.id.spec_cut_down_text);
        countView = view.findViewById(R.id.count_view);
        amountText = view.findViewById(R.id.amount);
    }

    /**
     * Builds color→specs and size→specs maps plus sorted price and saving lists in one pass over
     * the specs, then shows the labels, preselects any dimension that has a single value, and
     * attaches the listeners that share those maps and lists.
     */
    private void loadData() {
        final Map<String, List<Specs>> colorMap = new HashMap<>();
        final Map<String, List<Specs>> sizeMap = new HashMap<>();
        final List<Float> priceList = new ArrayList<>();
        final List<Float> savedPriceList = new ArrayList<>();

        final List<Specs> specsList = commodity.getSpecs();
        for (Specs spec : specsList) {
            String color = spec.getColor();
            String size = spec.getSize();

            colorLabelsSet.add(color);
            sizeLabelsSet.add(size);

            // Only the first spec of a color decides its image: later specs of the same color land
            // in this branch, and their URLs are ignored.
            if (colorMap.containsKey(color)) {
                colorMap.get(color).add(spec);
            } else {
                if (StringUtils.isNotEmpty(spec.getImageUrl())) {
                    imageUrlMap.put(color, spec.getImageUrl());

                    detailColorList.add(spec.getColor());
                    detailImageUrlList.add(spec.getImageUrl());
                }

                List<Specs> sizeSpecListOfColor = new ArrayList<>();
                sizeSpecListOfColor.add(spec);
                colorMap.put(color, sizeSpecListOfColor);
            }

            if (sizeMap.containsKey(size)) {
                sizeMap.get(size).add(spec);
            } else {
                List<Specs> colorSpecListOfSize = new ArrayList<>();
                colorSpecListOfSize.add(spec);
                sizeMap.put(size, colorSpecListOfSize);
            }

            // Both lists get one entry per spec; the saving is the normal price minus the profile
            // price, so normal 120 and profile 99 give 21.
            priceList.add(BusinessUtil.getPriceByProfile(spec.getPrices()));
            savedPriceList.add(spec.getPrices().getNormal() - BusinessUtil.getPriceByProfile(spec.getPrices()));
        }

        // Sorting puts the minimum at index 0 and the maximum at the last index, which initPrice
        // reads as the range ends; this needs at least one spec.
        Collections.sort(priceList);
        Collections.sort(savedPriceList);

        List<String> colorLabels = new ArrayList<>(colorLabelsSet);
        List<String> sizeLabels = new ArrayList<>(sizeLabelsSet);

        init(colorLabels, sizeLabels, priceList, savedPriceList);

        // With only one color, it is preselected and run through checkColor as if clicked, which
        // greys out the sizes it lacks; a single size is handled the same way below.
        if (colorLabels.size() == 1) {
            colorLabelsView.setSelects(0);

            checkColor(sizeLabels, colorMap, sizeMap, priceList, savedPriceList, colorLabels.get(0), selectedColorLabel);
        }

        if (sizeLabels.size() == 1) {
            sizeLabelsView.setSelects(0);

            checkSize(colorLabels, colorMap, sizeMap, priceList, savedPriceList, sizeLabels.get(0), selectedSizeLabel);
        }

        setColorListener(sizeLabels, colorMap, sizeMap, priceList, savedPriceList);

        setSizeListener(colorLabels, colorMap, sizeMap, priceList, savedPriceList);

        // The quantity row is hidden when the dialog is opened from MainTabActivity or
        // ShoppingCartActivity, or for a gift; countView keeps its value, and commit still reads
        // it.
        if (context instanceof MainTabActivity || context instanceof ShoppingCartActivity || commodity.getGift() != null) {
            hideAmount();
        }
    }

    private void setColorListener(final List<String> sizeLabels, final Map<String, List<Specs>> colorMap,
                                  final Map<String, List<Specs>> sizeMap, final List<Float> priceList,
                                  final List<Float> savedPriceList) {
        colorLabelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                final String checkedColor = label.getText().toString();

                // A color without its own image shows the cover and sets the image position to 0.
                String url = imageUrlMap.get(checkedColor);
                if (StringUtils.isNotEmpty(url)) {
                    ImageUtil.loadImageSmallRoundCorner(url, specImage);
                    currentSpecPosition = detailImageUrlList.indexOf(url);
                } else {
                    ImageUtil.loadImageSmallRoundCorner(commodity.getCoverUrl(), specImage);
                    currentSpecPosition = 0;
                }

                checkColor(sizeLabels, colorMap, sizeMap, priceList, savedPriceList, checkedColor, selectedColorLabel);
            }
        });
    }

    private void setSizeListener(final List<String> colorLabels, final Map<String, List<Specs>> colorMap,
                                 final Map<String, List<Specs>> sizeMap, final List<Float> priceList,
                                 final List<Float> savedPriceList) {
        sizeLabelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                String checkedSize = label.getText().toString();

                checkSize(colorLabels, colorMap, sizeMap, priceList, savedPriceList, checkedSize, ChooseSpecificationDialog.this.selectedSizeLabel);
            }
        });
    }

    private void checkColor(final List<String> sizeLabels, final Map<String, List<Specs>> colorMap, final Map<String, List<Specs>> sizeMap,
                            final List<Float> priceList, final List<Float> savedPriceList, final String checkedColor,
                            final String[] selectedColorLabel) {
        this.isChosenColor = true;

        this.chosenColor = checkedColor;

        // A second click on the same color unselects it: the sizes are redrawn all enabled, the
        // chosen size is reselected, the price returns to the full range, and the color is
        // cleared.
        if (checkedColor.equals(selectedColorLabel[0])) {
            selectedColorLabel[0] = null;

            // unselect
            sizeLabelsView.setLabels(sizeLabels);

            if (isChosenSize) {
                sizeLabelsView.setSelects(sizeLabels.indexOf(chosenSize));
                initPrice(priceList, savedPriceList);
            }
            setInitState(true);
        } else {
            // selected
            selectedColorLabel[0] = checkedColor;

            // disable sizes unavailable in this color
            sizeLabelsView.setLabels(sizeLabels, new LabelsView.LabelTextProvider<String>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, String data) {
                    // The provider runs for each label while they are redrawn, so the chosen size
                    // is reselected here.
                    if (isChosenSize && data.equals(chosenSize)) {
                        sizeLabelsView.setSelects(position);
                    }
                    List<String> sizeTextListOfColor = new ArrayList<>();
                    // A size stays enabled only if some spec of this color has it; for example,
                    // red with specs S and M greys out L.
                    for (Specs specs : colorMap.get(checkedColor)) {
                        sizeTextListOfColor.add(specs.getSize());
                    }
                    if (sizeTextListOfColor.contains(data)) {
                        label.setEnabled(true);
                    } else {
                        label.setTextColor(ContextCompat.getColor(ChooseSpecificationDialog.this.context, R.color.text_light_gray));
                        label.setEnabled(false);
                    }
                    return data;
                }
            });

            // With no size chosen there is no full spec to price, so only the label states change.
            if (!isChosenSize) return;

            List<Specs> sizeSpecList = sizeMap.get(this.chosenSize);

            // Finds the spec of the chosen size that has this color; with no match, chosenSpecs
            // keeps its previous value.
            for (Specs specs: sizeSpecList) {
                if (specs.getColor().equals(checkedColor)) {

                    setChosenPrice(specs);

                    break;
                }
            }
        }
    }

    /**
     * Mirrors checkColor with color and size swapped: it toggles the size, greys out colors that
     * no spec of this size has, and prices the spec once a color is also chosen, while unselecting
     * clears the size through setInitState(false).
     */
    private void checkSize(final List<String> colorLabels, final Map<String, List<Specs>> colorMap, final Map<String, List<Specs>> sizeMap,
                           final List<Float> priceList, final List<Float> savedPriceList, final String checkedSize,
                           final String[] selectedSizeLabel) {
        this.isChosenSize = true;
        this.chosenSize = checkedSize;

        if (checkedSize.equals(selectedSizeLabel[0])) {
            selectedSizeLabel[0] = null;

            // unselect
            colorLabelsView.setLabels(colorLabels);
            if (isChosenColor) {
                colorLabelsView.setSelects(colorLabels.indexOf(chosenColor));
                initPrice(priceList, savedPriceList);
            }
            setInitState(false);
        } else {
            // selected
            selectedSizeLabel[0] = checkedSize;

            // disable colors unavailable in this size
            colorLabelsView.setLabels(colorLabels, new LabelsView.LabelTextProvider<String>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, String data) {
                    if (isChosenColor && data.equals(chosenColor)) {
                        colorLabelsView.setSelects(position);
                    }
                    List<String> colorTextListOfSize = new ArrayList<>();
                    for (Specs specs : sizeMap.get(checkedSize)) {
                        colorTextListOfSize.add(specs.getColor());
                    }
                    if (colorTextListOfSize.contains(data)) {
                        label.setEnabled(true);
                    } else {
                        label.setTextColor(ContextCompat.getColor(ChooseSpecificationDialog.this.context, R.color.text_light_gray));
                        label.setEnabled(false);
                    }
                    return data;
                }
            });

            if (!isChosenColor) return;

            List<Specs> colorSpecList = colorMap.get(this.chosenColor);

            for (Specs specs: colorSpecList) {
                if (specs.getSize().equals(checkedSize)) {

                    setChosenPrice(specs);

                    break;
                }
            }
        }
    }

    /**
     * Shows the chosen pair, its price and its saving, stores the spec, and enables confirm only
     * if stock is nonzero and the current count fits; for example, stock 5 with a count of 6
     * disables it.
     */
    private void setChosenPrice(final Specs chosenSpecs) {
        chosenSpecView.setText(context.getString(R.string.chosen_x_y, chosenSpecs.getColor(), chosenSpecs.getSize()));
        specPrice.setText(BusinessUtil.getPriceSpannable(chosenSpecs.getPrices(), context.getResources().getDimensionPixelSize(R.dimen.text_big_size)));
        savedPrice.setText(context.getString(R.string.saved_x_in_spec, chosenSpecs.getPrices().getNormal() - BusinessUtil.getPriceByProfile(chosenSpecs.getPrices())));

        this.chosenSpecs = chosenSpecs;

        setConfirmEnable(chosenSpecs.getStockAmount() != 0 && countView.getCount() <= chosenSpecs.getStockAmount());
    }

    private void init(final List<String> colorLabels, final List<String> sizeLabels, final List<Float> priceList, final List<Float> savedPriceList) {
        ImageUtil.loadImageSmallRoundCorner(commodity.getCoverUrl(), specImage);

        initPrice(priceList, savedPriceList);

        colorLabelsView.setLabels(colorLabels);
        sizeLabelsView.setLabels(sizeLabels);
    }

    private void initPrice(final List<Float> priceList, final List<Float> savedPriceList) {
        // Equal lowest and highest prices give a single price, otherwise a range: sorted prices
        // 99, 99 show one price, while 99, 129 show 99 to 129, both after the value from
        // getCardTypePrice.
        String priceText = Math.abs(priceList.get(0) - priceList.get(priceList.size()-1)) <= 0 ?
                context.getString(R.string.x_price_y, SessionUtils.getMemberPrivilege().getByType().getCardTypePrice(), priceList.get(0)) :
                context.getString(R.string.x_price_y_z, SessionUtils.getMemberPrivilege().getByType().getCardTypePrice(),
                        priceList.get(0), priceList.get(priceList.size()-1));

        specPrice.setText(BusinessUtil.getPriceSpannableWithColor(priceText, Constant.PRICE_RED_COLOR_START_INDEX,
                priceText.length(), context.getResources().getDimensionPixelSize(R.dimen.text_big_size)));

        // The saving follows the same rule, with one value when the lowest and highest savings
        // match and a range otherwise.
        String savedPriceText = Math.abs(savedPriceList.get(0) - savedPriceList.get(savedPriceList.size()-1)) <= 0 ?
                context.getString(R.string.saved_x_in_spec, savedPriceList.get(0)) :
                context.getString(R.string.saved_x_y_in_spec, savedPriceList.get(0), savedPriceList.get(savedPriceList.size()-1));

        savedPrice.setText(savedPriceText);
        // Resets the chosen-spec line to the prompt, since no single spec is priced now.
        chosenSpecView.setText(context.getString(R.string.choose_spec_category));
    }

    private void hideAmount() {
        amountText.setVisibility(View.GONE);
        countView.setVisibility(View.GONE);
    }

    /**
     * A disabled confirm also serves as the error message, because its text switches to the
     * wrong-amount string.
     */
    private void setConfirmEnable(boolean isEnabled) {
        confirm.setEnabled(isEnabled);
        if (isEnabled) {
            confirm.setText(context.getString(R.string.confirm));
        } else {
            confirm.setText(context.getString(R.string.wrong_amount));
        }
    }

    /**
     * True clears the chosen color, false the chosen size. Either way no concrete spec remains.
     */
    private void setInitState(boolean clearColor) {
        if (clearColor) {
            this.isChosenColor = false;
            this.chosenColor = null;
        } else {
            this.isChosenSize = false;
            this.chosenSize = null;
        }

        // Dropping the spec makes the quantity watcher take its initConfirm branch until a full
        // pair is chosen again.
        this.chosenSpecs = null;

        initConfirm();
    }

    /**
     * Disabled but with the normal text, unlike setConfirmEnable(false), because the cause is a
     * missing choice and not a wrong amount.
     */
    private void initConfirm() {
        confirm.setEnabled(false);
        confirm.setText(context.getString(R.string.confirm));
    }

    @Override
    protected void commit() {
        // The amount passed on is capped at 50 whatever the count view holds, so 80 becomes 50 and
        // 3 stays 3.
        chooseSpecInterface.confirm(countView.getCount() <= 50 ? countView.getCount() : 50, chosenSpecs);
        dismiss();
    }
}
