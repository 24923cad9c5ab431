/*
 * Drives an on-screen numeric keypad that edits one shared expression string, such as "12.5+3",
 * which holds at most one pending plus or minus. pressKey turns a key index into a digit, point,
 * operator, delete, cancel or done, and pressing an operator while one is pending first folds both
 * operands into a two-decimal result. After each key the text is trimmed (operands over
 * 1000000000, more than two decimals) and shown in the EditText if one was given, else in the
 * result TextView. actionView reads "=" while an operator is present; done then runs calculate,
 * otherwise the listener is told.
 */
package cn.garnetro.rongxie.rx99dai.utils;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class KeyClickUtils {
    private OnKeyClickListener listener;
    private EditText editText;
    private TextView resultView;
    /**
     * The running input or result text; pressKey edits it, calculate replaces it with its result,
     * and both write it back to the screen.
     */
    private String expression = "";//表达式,默认直接输入
    /**
     * Picks the done key's label when no operator is pending: "1" and "3" show 完成, "2" shows 存为模板.
     */
    private String mode;
    /**
     * Label of the done key; whether its text is "=" decides if done calculates or confirms.
     */
    private TextView actionView;
    /**
     * True only until the first key press, so the seeded expression can be replaced by the first
     * typed digit.
     */
    private boolean isNewInput = true;

    /**
     * Either editText or resultView may be null; pressKey writes to editText when both are set.
     */
    public KeyClickUtils(TextView actionView,String mode, EditText editText, TextView resultView, String expression) {
        this.expression = expression;
        this.editText = editText;
        this.resultView = resultView;
        this.mode = mode;
        this.actionView = actionView;
    }
    public void setExpression(String expression) {
        this.expression = expression;
    }
    public String getExpression() {
        return expression;
    }

    public void setActionView(TextView actionView) {
        this.actionView = actionView;
    }

    public void setOnKeyClickListener(OnKeyClickListener listener) {
        this.listener = listener;
    }

    /**
     * Key layout: 0–2 are 7, 8, 9; 3 cancels; 4–6 are 4, 5, 6; 7 is plus; 8–10 are 1, 2, 3; 11 is
     * minus; 12 is the point; 13 is 0; 14 deletes; 15 is done.
     */
    public void pressKey(int index) {
        if (isNewInput) {
            // On the first press only done, cancel, plus, minus and point keep the seeded text,
            // e.g. seeded "50.00" then key 8 gives "1", but key 7 gives "50.00+".
            expression = index == 15 || index == 3 || index == 7 || index == 11 || index == 12 ? expression : "";
        }
        isNewInput = false;
        if (index == 15) {//完成
            if (actionView.getText().toString().equals("=")) {//运算转换
                // Returns before the refresh at the end, since calculate writes the result to the
                // screen itself.
                calculate(expression);
                return ;
            }else {
                if (listener != null) {
                    // The key the label sits in takes the taps, so that is the view handed on.
                    listener.onConfirmClick(mode,(View) actionView.getParent());
                }
            }
            return;
        }
        switch (index) {
            case 0:
                expression += "7";
                break;
            case 1:
                expression += "8";
                break;
            case 2:
                expression += "9";
                break;
            case 3:
                if (listener != null) {
                    listener.onCancelClick();
                }
                // Cancel returns before any refresh, so the shown text stays as it was.
                return ;
            case 4:
                expression += "4";
                break;
            case 5:
                expression += "5";
                break;
            case 6:
                expression += "6";
                break;
            case 7://加
                // A second operator right after one, or one on empty text, is ignored, so the text
                // never starts with "+" or holds two operators in a row.
                if (!expression.endsWith("+") && !expression.endsWith("-")) {
                    if (expression.equals("")){
                        break;
                    }else if (expression.contains("+")) {
                        String[] strings = expression.split("\\+");
                        // Locale.US keeps "." as the decimal separator, so the folded result can
                        // be split and parsed again later.
                        DecimalFormat format=new DecimalFormat("###0.00", new DecimalFormatSymbols(Locale.US));
                        // Folds the pending sum, e.g. "12+3" then plus gives "15.00+".
                        expression = format.format(Double.valueOf(strings[0]) + Double.valueOf(strings[1])) + "+";
                    }else if (expression.contains("-")) {//已经计算过
                        if (!expression.startsWith("-")) {
                            // E.g. "20-5" splits to ["20","5"] and becomes "15.00+".
                            String[] strings = expression.split("-");
                            DecimalFormat format=new DecimalFormat("###0.00", new DecimalFormatSymbols(Locale.US));
                            expression = format.format(Double.valueOf(strings[0]) - Double.valueOf(strings[1])) + "+";
                        }else {//以- 开头
                            if (expression.substring(1,expression.length()).contains("-")) {
                                // With a leading minus the split starts with an empty piece, e.g.
                                // "-2-3" gives ["","2","3"], so the operands are pieces 1 and 2:
                                // "-5.00+".
                                String[] strings = expression.split("-");
                                DecimalFormat format=new DecimalFormat("###0.00", new DecimalFormatSymbols(Locale.US));
                                expression = format.format(-Double.valueOf(strings[1]) - Double.valueOf(strings[2])) + "+";
                            }else {
                                // A lone negative number such as "-2" just gets the operator
                                // appended.
                                expression += "+";
                            }
                        }
                    }else {
                        expression += "+";
                    }
                }else {
                    break;
                }
                break;
            case 8:
                expression += "1";
                break;
            case 9:
                expression += "2";
                break;
            case 10:
                expression += "3";
                break;
            case 11://减
                // Works as the plus key does, but leaves "-" pending, e.g. "4+6" becomes "10.00-".
                if (!expression.endsWith("+") && !expression.endsWith("-")) {
                    if (expression.equals("")){
                        break;
                    }else if (expression.contains("+")&&!expression.startsWith("\\+")) {
                        String[] strings = expression.split("\\+");
                        DecimalFormat format=new DecimalFormat("###0.00", new DecimalFormatSymbols(Locale.US));
                        expression = format.format(Double.valueOf(strings[0]) + Double.valueOf(strings[1])) + "-";
                    }else if (expression.contains("-")) {//已经计算过
                        if (!expression.startsWith("-")) {
                            String[] strings = expression.split("-");
                            DecimalFormat format=new DecimalFormat("###0.00", new DecimalFormatSymbols(Locale.US));
                            expression = format.format(Double.valueOf(strings[0]) - Double.valueOf(strings[1])) + "-";
                        }else {//以- 开头
                            if (expression.substring(1,expression.length()).contains("-")) {
                                String[] strings = expression.split("-");
                                DecimalFormat format=new DecimalFormat("###0.00", new DecimalFormatSymbols(Locale.US));
                                expression = format.format(-Double.valueOf(strings[1]) - Double.valueOf(strings[2])) + "-";
                            }else {
                                expression += "-";
                            }
                        }
                    }else {
                        expression += "-";
                    }
                }else {
                    break;
                }
                break;
            case 12:
                // A point is allowed once per operand.
                if (expression.contains(".")) {//已经有小数点，余的根据表达式处理
                    if (expression.endsWith(".")){
                        break;
                    }else {
                        String content = expression.substring(expression.indexOf(".") + 1, expression.length());
                        // Text after the first point must hold an operator followed by digits,
                        // e.g. "1.5+2" takes a point, while "1.5+" and "1.5+2.3" do not.
                        if (!content.contains(".") && (content.contains("+") || content.contains("-")) && !content.endsWith("+") && !content.endsWith("-")) {
                            expression += ".";
                        }else {
                            break;
                        }
                    }
                }else {
                    // No point right after an operator, e.g. "3+" stays as it is.
                    if (!expression.endsWith("+") && !expression.endsWith("-")) {
                        expression += ".";
                    }else{
                        break;
                    }
                }

                break;
            case 13:
                expression += "0";
                break;
            case 14:
                // Delete on empty text leaves it empty.
                if (expression.length() > 0) {//删除最后一个字符
                    expression = expression.substring(0, expression.length() - 1);
                }
                break;

        }
        // A point typed first reads as "0.".
        if (expression.equals(".")) {
            expression = "0.";
        }
        // Any operand above 1000000000 loses a character, so the keystroke that pushed it over is
        // dropped; a parse failure is caught and leaves the text as it stands.
        try {
            if (expression.isEmpty()){
                //do nothing
            }else if (expression.contains("+") || expression.contains("-")) {
                if (expression.contains("+")) {
                    String[] strings = expression.split("\\+");
                    if (strings.length > 1) {
                        String last = strings[1];
                        if (Float.valueOf(last) > 1000000000) {
                            if (last.contains(".")) {
                                last = last.substring(0, last.indexOf(".") - 1) + last.substring(expression.indexOf("."), expression.length());
                            } else {
                                last = last.substring(0, last.length() - 1);
                            }
                        }
                        expression = strings[0] + "+" + last;
                    }
                } else if (expression.contains("-")) {
                    if (!expression.startsWith("-")) {//第一个字符不是负号
                        // split drops trailing empty pieces, so "5-" gives ["5"] and "5-3" gives
                        // ["5","3"]; the loop puts a "-" after every piece.
                        String[] strings = expression.split("-");
                        expression = "";
                        for (String string : strings) {
                            if (!string.isEmpty()){
                                if (Float.valueOf(string) > 1000000000) {
                                    if (string.contains(".")) {
                                        string = string.substring(0, string.indexOf(".") - 1) + string.substring(expression.indexOf("."), expression.length());
                                    } else {
                                        string = string.substring(0, string.length() - 1);
                                    }
                                }
                            }
                            expression += string + "-";
                        }
                        // Only with two pieces is the extra trailing "-" removed ("5-3-" to
                        // "5-3"); with one piece the pending "-" of "5-" is kept.
                        if (strings.length > 1) {
                            expression = expression.substring(0, expression.length() - 1);
                        }
                    } else {
                        if (expression.substring(1, expression.length()).contains("-")) {//除了第一个字符外有负号
                            // E.g. "-5-3" splits to ["","5","3"] and is rebuilt as "-5-3-".
                            String[] strings = expression.split("-");
                            expression = "";
                            for (String string : strings) {
                                if (!string.isEmpty()){
                                    if (Float.valueOf(string) > 1000000000) {
                                        if (string.contains(".")) {
                                            string = string.substring(0, string.indexOf(".") - 1) + string.substring(expression.indexOf("."), expression.length());
                                        } else {
                                            string = string.substring(0, string.length() - 1);
                                        }
                                    }
                                }
                                expression += string + "-";
                            }
                            // Three pieces mean a second operand exists, so the extra "-" goes;
                            // "-5-" splits to ["","5"] and keeps its pending minus.
                            if (strings.length >= 3) {
                                expression = expression.substring(0, expression.length() - 1);
                            }
                        } else {//只有开头的负号
                            // E.g. "-5" splits to ["","5"], is rebuilt as "-5-", then trimmed back
                            // to "-5".
                            String[] strings = expression.split("-");
                            expression = "";
                            for (String string : strings) {
                                if (!string.isEmpty()){
                                    if (Float.valueOf(string) > 1000000000) {
                                        if (string.contains(".")) {
                                            string = string.substring(0, string.indexOf(".") - 1) + string.substring(expression.indexOf("."), expression.length());
                                        } else {
                                            string = string.substring(0, string.length() - 1);
                                        }
                                    }
                                }
                                expression += string + "-";
                            }
                            if (strings.length > 1) {
                                expression = expression.substring(0, expression.length() - 1);
                            }
                        }
                    }
                }
            } else if (Float.valueOf(expression) > 1000000000) {
                if (expression.contains(".")) {
                    expression = expression.substring(0, expression.indexOf(".") - 1) + expression.substring(expression.indexOf("."), expression.length());
                } else {
                    // E.g. typing an eleventh digit into "1234567890" gives a value over the cap,
                    // so that digit is removed.
                    expression = expression.substring(0, expression.length() - 1);
                }
            }
        }catch (Exception e){

        }

        // The class [+|-] matches "+", "|" or "-", which splits the text into its operands.
        String[] str1 = expression.split("[+|-]");
        for (int i = 0; i <=str1.length-1; i++) {
            Logger.e("content = "+str1[i]);
            try {
                // An operand with more than two digits after the point loses its last one, e.g.
                // "1.234" becomes "1.23"; on an error the last character goes and the loop stops.
                if (!str1[i].equals("")&&str1[i].toString().contains(".")&&str1[i].length()-1-str1[i].toString().indexOf(".") > 2) {
                    expression = expression.replace(str1[i],str1[i].substring(0,str1[i].length()-1));
                }
            }catch (Exception e){
                if (expression.length() > 0) {
                    expression = expression.substring(0, expression.length() - 1);
                }
                break;
            }
        }
        // editText is preferred when both views are set.
        if (editText != null) {
            refreshInput(editText);//输入框更新数据
        }else if (resultView != null){
            refreshResult(resultView);//结算框更新数据
        }
    }

    /**
     * Shows the expression, or "0.00" when it is empty, then sets the done label: "=" while an
     * operator is present, otherwise by mode; other modes leave the label unchanged.
     */
    private void refreshInput(EditText editText) {
        if (expression.endsWith(".00")) {
            expression.replace(".00","");
        }
        if (expression.endsWith(".0")) {
            expression.replace(".0","");
        }
        editText.setText(expression);
        if (editText.getText().toString().equals("")) {
            editText.setText("0.00");
        }
        if (editText.getText().toString().contains("+") || editText.getText().toString().contains("-")) {
            actionView.setText("=");
        }else {
            if (mode.equals("1") || mode.equals("3")) {
                actionView.setText("完成");
            } else if (mode.equals("2")) {
                actionView.setText("存为模板");
            }
        }
        editText.setSelection(editText.getText().toString().length());//保证光标始终在最后
    }

    /**
     * Works as refreshInput does, but with no operator the label is always 完成, whatever the mode.
     */
    private void refreshResult(TextView textView) {
        if (expression.endsWith(".00")) {
            expression.replace(".00","");
        }
        if (expression.endsWith(".0")) {
            expression.replace(".0","");
        }
        textView.setText(expression);
        if (textView.getText().toString().equals("")) {
            textView.setText("0.00");
        }
        if (textView.getText().toString().contains("+") || textView.getText().toString().contains("-")) {
            actionView.setText("=");
        }else {
            actionView.setText("完成");
        }
    }

    /**
     * Resets the label by mode first; the parameter only chooses the plus branch, and the operands
     * come from the field, which pressKey passes in.
     */
    public void calculate(String expression) {//计算
        switch (mode){
            case "1":
            case "3":
                actionView.setText("完成");
                break;
            case "2":
                //保存为模板
                actionView.setText("存为模板");
                break;
            default:
                break;
        }
        String calculation = "";
        if (expression.contains("+")) {
            String[] strings = this.expression.split("\\+");
            DecimalFormat format=new DecimalFormat("###0.00", new DecimalFormatSymbols(Locale.US));
            // E.g. "12+3" gives "15.00"; "12+" splits to ["12"] and gives "12.00".
            if (strings.length ==2){
                calculation = format.format(Double.valueOf(strings[0]) + Double.valueOf(strings[1]));
            }else if (strings.length == 1){
                calculation = format.format(Double.valueOf(strings[0]));
            }
        } else if (this.expression.startsWith("-")) {
            String[] strings = this.expression.split("-");//可分割
            DecimalFormat format=new DecimalFormat("###0.00", new DecimalFormatSymbols(Locale.US));
            // E.g. "-5-3" gives ["","5","3"] and "-8.00"; "-5" gives ["","5"] and "-5.00".
            if (strings.length ==3){
                calculation = format.format(-Double.valueOf(strings[1]) - Double.valueOf(strings[2]));
            }else if (strings.length == 1){
                calculation = format.format(Double.valueOf(strings[0]));
            }else if (strings.length == 2){
                calculation = format.format(0 - Double.valueOf(strings[1]));
            }
        } else {
            String[] strings = this.expression.split("-");//可分割
            DecimalFormat format=new DecimalFormat("###0.00", new DecimalFormatSymbols(Locale.US));
            if (strings.length ==3){
                calculation = format.format(-Double.valueOf(strings[1]) - Double.valueOf(strings[2]));
            }else if (strings.length == 1){
                calculation = format.format(Double.valueOf(strings[0]));
            }else if (strings.length == 2){
                // E.g. "9-4" gives "5.00"; a plain "7" gives "7.00".
                calculation = format.format(Double.valueOf(strings[0]) - Double.valueOf(strings[1]));
            }
        }
        Logger.e("calculation = "+calculation);
        // isNewInput is already false here, so later digits append to the result; "15.00" plus 1
        // gives "15.001", which the two-decimal trim cuts back to "15.00".
        this.expression = calculation;
        if (this.expression.endsWith(".00")) {
            this.expression.replace(".00","");
        }
        if (this.expression.endsWith(".0")) {
            this.expression.replace(".0","");
        }
        // Unlike pressKey, resultView is preferred here when both views are set.
        if (resultView != null) {
            resultView.setText(this.expression);
        }else if (editText != null){
            editText.setText(this.expression);
            editText.setSelection(editText.getText().toString().length());
        }
    }


    /**
     * onConfirmClick fires on done with no pending operator, with the done key (the label's parent).
     * onCancelClick fires on key 3.
     */
    public interface OnKeyClickListener {
        void onConfirmClick(String mode,View actionView);

        void onCancelClick();
    }
}
