/*
 * Binds the answer options of one exercise question into list rows, drawing each option's text,
 * its optional picture and a letter badge whose image follows the option's choiceState for the
 * question type. Clicks and confirmMultiChoosed write state both into the adapter's list and into
 * the matching options of ExerciseActivity.questions at itemPosition, then redraw with
 * notifyDataSetChanged. Results go out through OnClickFinishedListener. Redraws of a question in
 * its reveal state report the correct letters through OnConfirmedListenner. Both listeners must be
 * set before rows are clicked or drawn in a reveal state.
 */
package com.obveza.driver.course.exercise;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cloudcar.yunchexing.com.cloudlibrary.CXImageLoader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obveza.driver.R;
import com.obveza.driver.model.publicclass.Option;
import com.obveza.driver.mvp.list.BaseYCXAdapter;
import com.obveza.driver.utils.TextUtil;

import java.util.List;

/**
 * 练习答案的listView中的适配器
 * 
 */


public class ExerciseAdapter extends BaseYCXAdapter<Option>{

	/**
	 * One holder field reused by every initView call; it only points at the row currently being
	 * bound.
	 */
	private ViewHolder viewHolder;

	/**
	 * Built once in the constructor and passed to every picture load.
	 */
	private DisplayImageOptions options;

	/**
	 * Indexed directly by option position, so the option list is expected to hold at most eight
	 * entries; getResLetterRemark and letters follow the same order.
	 */
	private int[] resLetterDefault=new int[]{R.drawable.letter_a_default,

			R.drawable.letter_b_default,R.drawable.letter_c_default,

			R.drawable.letter_d_default,R.drawable.letter_e_default,R.drawable.letter_f_default,

			R.drawable.letter_g_default,R.drawable.letter_h_default} ;

	/**
	 * Marked letters shown for checked options of a multiple-choice question before it is
	 * confirmed.
	 */
	private int[] getResLetterRemark=new int[]{R.drawable.letter_a_remark,

			R.drawable.letter_b_remark,R.drawable.letter_c_remark,

			R.drawable.letter_d_remark,R.drawable.letter_e_remark,R.drawable.letter_f_remark,

			R.drawable.letter_g_remark,R.drawable.letter_h_remark} ;

	/**
	 * Labels joined by getCorrectAnswer, where index i names the option at position i.
	 */
	private String[] letters=new String[]{"A","B","C","D","E","F","G","H"} ;
	
	private int currentPosition;
	
	/**
	 * 0 single choice, 1 multiple choice, 2 true/false, as handled by the switches in initView and
	 * the click handler.
	 */
	private int questionType;
	
	/**
	 * Index of this adapter's question in ExerciseActivity.questions; every confirmed check and
	 * state mirror goes through it.
	 */
	private int itemPosition;

	private OnClickFinishedListener callBack;

	/** 确认答案后的监听器 */
	private OnConfirmedListenner confirmedListenner;

	public ExerciseAdapter(List<Option> list,int questionType,Context context,int itemPosition) {
		super(list, context);
		this.questionType=questionType;
		this.itemPosition=itemPosition;
		// Missing or failed pictures fall back to the launcher icon, and ARGB_4444 with
		// IN_SAMPLE_INT keeps each bitmap smaller in memory.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).showImageForEmptyUri(R.mipmap.ic_launcher)
				.showImageOnFail(R.mipmap.ic_launcher)
				.bitmapConfig(Bitmap.Config.ARGB_4444)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		
	}

	
	@Override
	public View initView(final int position, View convertView, ViewGroup parent) {

		if(convertView==null){
			
			convertView=inflater.inflate(R.layout.item_exercise_list, null);
			
			viewHolder=new ViewHolder();
			
			viewHolder.ivPicExercise=(ImageView) convertView.
					findViewById(R.id.ivPicExercise);

			viewHolder.ivLetterItemExercise=(ImageView) convertView.
					findViewById(R.id.ivLetterItemExercise);

			viewHolder.tvAnswerItemExercise=(TextView) convertView.
					findViewById(R.id.tvAnswerItemExercise);

			viewHolder.rlItemExercise=(RelativeLayout) convertView.
					findViewById(R.id.rlItemExercise);

			convertView.setTag(viewHolder);
			
		}else{
			
			viewHolder=(ViewHolder) convertView.getTag();
			
		}

		final Option temp=list.get(position);
		
		viewHolder.tvAnswerItemExercise.setText(temp.getContent());

		currentPosition=position;
		
		switch (questionType) {

		//单选题
		case 0:

			switch(temp.getChoiceState()){

			//默认情况，还未选择答案
			case 0:

				viewHolder.ivLetterItemExercise.setBackgroundResource(resLetterDefault[position]);

				break;

				//选项错误	
			case 1:

				viewHolder.ivLetterItemExercise.setBackgroundResource(R.drawable.letter_select_wrong);

				break;

				//选项正确：
			case 2:

				viewHolder.ivLetterItemExercise.setBackgroundResource(R.drawable.letter_select_correct);

				break;

				//显示选择正确答案颜色
			case 3:

				// In state 3 every correct option shows the correct badge; of the others, only the
				// one whose currentChoice equals its own position, the one clicked, shows the
				// wrong badge.
				if(list.get(position).getAnswerFlag()==1){

					viewHolder.ivLetterItemExercise.setBackgroundResource(R.drawable.letter_select_correct);

				}else{

					if(list.get(position).getCurrentChoice()==position){

						viewHolder.ivLetterItemExercise.setBackgroundResource(R.drawable.letter_select_wrong);

					}else{

						viewHolder.ivLetterItemExercise.setBackgroundResource(resLetterDefault[position]);

					}

				}
				
				// Runs for every row bound in this state, so the listener may be called several
				// times in one redraw.
				if(ExerciseActivity.questions.get(itemPosition).isConfirmed()){

					confirmedListenner.onConfirmed(questionType,getCorrectAnswer());
					
				}

				break;

			}

			break;

			//多选题
		case 1:

			// Multiple-choice states: 0 untouched, 1 selecting, where checked rows show the marked
			// letter, and 2 confirmed and revealed.
			switch(temp.getChoiceState()){

			case 0:

				viewHolder.ivLetterItemExercise.setBackgroundResource(resLetterDefault[position]);

				break;

			case 1:

				//如果这个选项被选择了
				if(list.get(position).isChecked()){

					viewHolder.ivLetterItemExercise.setBackgroundResource(getResLetterRemark[position]);

				}else{

					viewHolder.ivLetterItemExercise.setBackgroundResource(resLetterDefault[position]);

				}

				break;

			case 2:

				// A correct option shows the correct badge whether or not it was checked; only
				// checked wrong options show the wrong badge.
				if(list.get(position).getAnswerFlag()==1){

					viewHolder.ivLetterItemExercise.setBackgroundResource(R.drawable.letter_select_correct);

				}else if(list.get(position).isChecked()){

					viewHolder.ivLetterItemExercise.setBackgroundResource(R.drawable.letter_select_wrong);

				}else{

					viewHolder.ivLetterItemExercise.setBackgroundResource(resLetterDefault[position]);

				}
				
				if(ExerciseActivity.questions.get(itemPosition).isConfirmed()){

					confirmedListenner.onConfirmed(questionType,getCorrectAnswer());
					
				}

				break;

			}

			break;

			//判断题
		case 2:

			switch(temp.getChoiceState()){

			//默认情况，还未选择答案
			case 0:

				viewHolder.ivLetterItemExercise.setBackgroundResource(resLetterDefault[position]);

				break;

				//选项错误：	
			case 1:

				viewHolder.ivLetterItemExercise.setBackgroundResource(R.drawable.letter_select_wrong);

				break;

			case 2:

				viewHolder.ivLetterItemExercise.setBackgroundResource(R.drawable.letter_select_correct);

				break;

				//显示选择正确答案的颜色
			case 3:

				// Same reveal rule as for single choice.
				if(list.get(position).getAnswerFlag()==1){

					viewHolder.ivLetterItemExercise.setBackgroundResource(R.drawable.letter_select_correct);

				}else{

					if(list.get(position).getCurrentChoice()==position){

						viewHolder.ivLetterItemExercise.setBackgroundResource(R.drawable.letter_select_wrong);

					}else{

						viewHolder.ivLetterItemExercise.setBackgroundResource(resLetterDefault[position]);

					}

				}
				
				if(ExerciseActivity.questions.get(itemPosition).isConfirmed()){

					confirmedListenner.onConfirmed(questionType,getCorrectAnswer());
					
				}

				break;

			}

			break;

		}

		// A new listener is attached on each bind so the handler captures this row's position.
		viewHolder.rlItemExercise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				switch (questionType) {

				case 0:

					//--------------如果这道题目未被设置已确认--------------------------------
					if(!ExerciseActivity.questions.get(itemPosition).isConfirmed()){
						
						//选择了第position个
						list.get(position).setCurrentChoice(position);
						
						// The same change goes to the shared question's option so both copies
						// agree.
						ExerciseActivity.questions.get(itemPosition).getOptions().get(position).setCurrentChoice(position);
						
						//将所有选项设置为显示答案的状态
						for(int i=0;i<list.size();i++){

							list.get(i).setChoiceState(3);
							
							ExerciseActivity.questions.get(itemPosition).getOptions().get(i).setChoiceState(3);

						}
						
						// For a question with exactly one correct option this also sets it
						// confirmed, which makes the check above ignore further clicks.
						String correctAnswer=getCorrectAnswer();
						
						// The clicked option's answerFlag is passed as answerStatus, so 1 means
						// the chosen option was correct.
						callBack.onClickFinished(position, v,correctAnswer,list.get(position).getAnswerFlag());
						
						notifyDataSetChanged();

					}

					break;

					//多选题
				case 1:

					if(!ExerciseActivity.questions.get(itemPosition).isConfirmed()){
						
						// Checking can be toggled any number of times until confirmMultiChoosed
						// marks the question confirmed.
						boolean currentChecked=list.get(position).isChecked();

						if(currentChecked){

							list.get(position).setChecked(false);

						}else{

							list.get(position).setChecked(true);

						}
						
						// After the first tap every option moves to state 1, switching from plain
						// letters to the checked or unchecked rendering.
						for(int i=0;i<list.size();i++){

							list.get(i).setChoiceState(1);
							
							ExerciseActivity.questions.get(itemPosition).getOptions().get(i).setChoiceState(1);
						
						}

						notifyDataSetChanged();

					}

					break;

					//判断题	
				case 2:
					//如果没有确认答案
					if(!ExerciseActivity.questions.get(itemPosition).isConfirmed()){

						//选择了第position个
						list.get(position).setCurrentChoice(position);
						
						ExerciseActivity.questions.get(itemPosition).getOptions().get(position).setCurrentChoice(position);

						for(int i=0;i<list.size();i++){

							list.get(i).setChoiceState(3);
							
							ExerciseActivity.questions.get(itemPosition).getOptions().get(i).setChoiceState(3);
						
						}
						
						String correctAnswer=getCorrectAnswer();
						
						callBack.onClickFinished(position, v,correctAnswer,list.get(position).getAnswerFlag());

						notifyDataSetChanged();

					}

					break;

				}

			}
		});

		// The explicit VISIBLE in the other branch matters because a recycled row may have had its
		// picture hidden.
		if(TextUtil.isEmpty(temp.getImageUrl())){

			viewHolder.ivPicExercise.setVisibility(View.GONE);

		}else{

			viewHolder.ivPicExercise.setVisibility(View.VISIBLE);

			CXImageLoader.getInstance().displayImage(temp.getImageUrl(), viewHolder.ivPicExercise, options);

		}

		return convertView;
	}

	private class ViewHolder{

		ImageView ivPicExercise;//练习的配图

		ImageView ivLetterItemExercise;//每一个选项前面的字母

		TextView tvAnswerItemExercise;//每一个选项的文字

		RelativeLayout rlItemExercise;//每一个选项的布局

	}

	/** 多选题确认答案后调用的方法 */
	public void confirmMultiChoosed(){

		// Confirming first makes later taps on the rows do nothing.
		ExerciseActivity.questions.get(itemPosition).setIsConfirmed(true);

		for(int i=0;i<list.size();i++){

			list.get(i).setChoiceState(2);
			
			ExerciseActivity.questions.get(itemPosition).getOptions().get(i).setChoiceState(2);

		}

		// answerStatus stays 1 only if the checked options are exactly those with answerFlag 1.
		// For example, flags 1,0,1 with only the first checked stop at the third option with 0.
		// Flags other than 0 and 1 are not compared.
		int answerStatus=1;

		for(int j=0;j<list.size();j++){

			boolean itemChecked=list.get(j).isChecked();

			int flag=list.get(j).getAnswerFlag();

			if(flag==1){

				if(!itemChecked){

					answerStatus=0;

					break;

				}

			}else if(flag==0){
				if(itemChecked){

					answerStatus=0;

					break;

				}
			}
		}

		String correctAnswer=getCorrectAnswer();

		// No single option was clicked, so position 0 and a null view are passed.
		callBack.onClickFinished(0, null,correctAnswer,answerStatus);

		notifyDataSetChanged();
	}


	/** 确认答案(或者点击选项)的回调，将结果回调给fragment */
	interface OnClickFinishedListener{

		public void onClickFinished(int currenPostion, View view,String answer,int answerStatus);

	}

	/** 设置点击选项(或确认答案)的回调 */
	public void setOnClickFinished(OnClickFinishedListener callBack) {

		this.callBack = callBack;

	}

	/** 确认答案后的回调，将正确答案回调给fragment */
	interface OnConfirmedListenner{

		public void onConfirmed(int questionType,String correctAnswer);

	}

	/** 设置确认答案后的回调 */
	public void setOnConfirmed(OnConfirmedListenner confirmedListenner) {

		this.confirmedListenner = confirmedListenner;

	}
	
	
	/** 根据答案，转变成正确答案的字 */
	private String getCorrectAnswer(){

		// Joins the letters of all options with answerFlag 1: flags 0,1,0 give "B" and flags
		// 1,0,1,1 give "A、C、D". With no correct option the result is empty.
		StringBuffer string=new StringBuffer();

		int selectItemRightNum=0;

		for(int i=0;i<list.size();i++){

			if(list.get(i).getAnswerFlag()==1){

				selectItemRightNum++;

			}

		}
		
		// Exactly one correct option also sets the question confirmed as a side effect, which the
		// single-choice and true/false click paths rely on.
		if(selectItemRightNum==1){

			ExerciseActivity.questions.get(itemPosition).setIsConfirmed(true);
			
			for(int i=0;i<list.size();i++){

				if((list.get(i).getAnswerFlag()==1)){

					string.append(letters[i]);

				}

			}

		}else{

			int rightNum=0;

			for(int i=0;i<list.size();i++){

				if((list.get(i).getAnswerFlag()==1)){

					// The last correct letter is appended without the separator and ends the loop.
					if(rightNum==selectItemRightNum-1){

						string.append(letters[i]);

						break;

					}else{

						string.append(letters[i]+"、");

						rightNum++;

					}

				}

			}

		}

		return string.toString();
	}

}
